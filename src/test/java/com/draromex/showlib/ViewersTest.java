/*
 * Tests the image, long-image and GIF viewers, each opened with a url extra that is either a link
 * under the API server's media path or a local file path. Downloads are compared byte for byte
 * with the files in stubs/apiserver/media and must land in the files directory under a name taken
 * from the link. A second open of the same link must reuse that file, which a modification-time
 * marker shows by staying unchanged. The GIF viewer also shows a media controller on tap, loads
 * the interstitial and banner ads that ready starts before each test, and reports a failed
 * download with a toast.
 */
package com.draromex.showlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;

import com.draromex.AppTest;
import com.draromex.showlib.gif.GifActivity;
import com.draromex.showlib.image.ImageActivity;
import com.draromex.showlib.image.LongImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import config.AdSwitchConfig;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import pl.droidsonroids.gif.GifDrawable;

public class ViewersTest extends AppTest {
    /**
     * Local copies of the media offered under base; downloads and local-path opens are checked
     * against these files.
     */
    private static final File MEDIA = new File("stubs/apiserver/media");
    /**
     * API base URL plus media/, set in ready because it needs the app's string resources.
     */
    private String base;

    @Before
    public void ready() {
        base = app.getString(R.string.api_base_url) + "media/";
        startAds();
    }

    /**
     * Opens an image viewer with "url" put as a caller would.
     */
    private <T extends Activity> T openImage(Class<T> type, String url) {
        // Unlike openGif, this builds the Intent directly, so the url extra is the only one set.
        return open(type, caller -> caller.startActivity(new Intent(caller, type).putExtra("url", url))).get();
    }

    /**
     * Opens the GIF viewer as its start method does.
     */
    private static GifActivity openGif(String url) {
        return open(GifActivity.class, caller -> GifActivity.start(caller, url)).get();
    }

    private static byte[] bytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    private File copyToCache(String name) throws IOException {
        File file = new File(app.getCacheDir(), "local-" + name);
        // Files.copy without a replace option throws if the target already exists, so each name
        // can be copied only once per test.
        Files.copy(new File(MEDIA, name).toPath(), file.toPath());
        return file;
    }

    private static Drawable drawable(Activity activity, int id) {
        return ((ImageView) activity.findViewById(id)).getDrawable();
    }

    private static int bitmapWidth(Drawable drawable) {
        // The cast is unchecked, so the drawable must be a BitmapDrawable or the test fails with
        // ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap().getWidth();
    }

    /**
     * Whether a MediaController is among the windows the activity has added.
     */
    private static boolean controllerShown(Activity activity) {
        // A MediaController shows itself in a window of its own, so the search covers every root
        // view the shadow window manager holds instead of only the activity's content.
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        for (View view : wm.getViews()) {
            if (find(view, MediaController.class)) return true;
        }
        return false;
    }

    private static boolean find(View view, Class<?> type) {
        // Depth-first: a match on the view itself, or on any descendant, ends the search.
        if (type.isInstance(view)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), type)) return true;
            }
        }
        return false;
    }

    @Test
    public void gifDownloadsOnceShowsWithControllerAndAds() throws IOException {
        GifActivity gif = openGif(base + "sample.gif?v=2");
        // The ?v=2 query is dropped from the cached name, so the file is sample.gif.
        File cached = new File(app.getFilesDir(), "sample.gif");
        waitServing(() -> drawable(gif, R.id.gif_view) instanceof GifDrawable);
        assertArrayEquals(bytes(new File(MEDIA, "sample.gif")), bytes(cached));

        // The controller appears only after the GIF view is tapped.
        assertFalse(controllerShown(gif));
        gif.findViewById(R.id.gif_view).performClick();
        assertTrue(controllerShown(gif));

        // One report for the interstitial slot and one for the banner slot, both with second
        // argument 1, are awaited before the banner's children are checked.
        waitUntil(() -> reports(AdSwitchConfig.interstitialSlot, "1", "3").size() == 1
                && reports(AdSwitchConfig.bannerSlot, "1", "7").size() == 1);
        assertTrue(((ViewGroup) gif.findViewById(R.id.banner_view)).getChildCount() > 0);

        // a second open of the same link shows the cached file and fetches nothing
        assertTrue(cached.setLastModified(1_000_000L));
        // 1_000_000 is a marker that any rewrite of the cached file would replace.
        GifActivity again = openGif(base + "sample.gif?v=2");
        // No wait here: the cached file must be on screen as soon as the second screen opens.
        assertTrue(drawable(again, R.id.gif_view) instanceof GifDrawable);
        settle();
        assertEquals(1_000_000L, cached.lastModified());
    }

    @Test
    public void gifFromLocalPathNamedByTheCodesRuleOrFailing() throws IOException {
        File local = copyToCache("sample.gif");
        GifActivity gif = openGif(local.getAbsolutePath());
        // A local path is shown straight away, and nothing is copied into the files directory.
        assertTrue(drawable(gif, R.id.gif_view) instanceof GifDrawable);
        assertFalse(new File(app.getFilesDir(), "sample.gif").exists());

        // a query holding a dot stays part of the name
        GifActivity named = openGif(base + "sample.gif?f=a.b");
        waitServing(() -> drawable(named, R.id.gif_view) instanceof GifDrawable);
        // With ?f=a.b the query stays in the cached name, unlike ?v=2 above, so the file is named
        // sample.gif?f=a.b.
        assertTrue(new File(app.getFilesDir(), "sample.gif?f=a.b").isFile());

        GifActivity failed = openGif(base + "missing.gif");
        waitServing(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed download shows the network-error toast, leaves the view without a drawable, and
        // the latest dialog is no longer showing.
        assertEquals("网络连接错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, drawable(failed, R.id.gif_view));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void imageZoomsWithPlaceholderAndErrorImages() {
        ImageActivity image = openImage(ImageActivity.class, base + "cover.png");
        ImageViewTouch iv = image.findViewById(R.id.iv);
        // The zoom view is set to fit the whole image on screen.
        assertEquals(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN, iv.getDisplayType());
        // The placeholder is shown first, so the wait is for a drawable other than it.
        waitUntil(() -> iv.getDrawable() != null && !isImage(iv.getDrawable(), R.mipmap.all_image_place));

        // a missing file: the placeholder, then the error image. ImageViewTouch applies a drawable
        // once laid out; laid out here, before setup's looper runs deliver the fast 404.
        ActivityController<ImageActivity> missing = Robolectric.buildActivity(ImageActivity.class,
                new Intent(app, ImageActivity.class).putExtra("url", base + "missing.png")).create().start();
        ImageViewTouch view = missing.get().findViewById(R.id.iv);
        view.layout(0, 0, 1080, 1920);
        assertTrue(isImage(view.getDrawable(), R.mipmap.all_image_place));
        // Only now do the remaining lifecycle steps run, which lets the failed load replace the
        // placeholder with the error image.
        missing.postCreate(null).resume().visible();
        waitUntil(() -> isImage(view.getDrawable(), R.mipmap.all_image_error));
    }

    @Test
    public void longImageDownloadsOnceOrShowsLocalPath() throws IOException {
        LongImageActivity remote = openImage(LongImageActivity.class, base + "cover.png");
        File cached = new File(app.getFilesDir(), "cover.png");
        waitServing(() -> drawable(remote, R.id.image) != null);
        assertArrayEquals(bytes(new File(MEDIA, "cover.png")), bytes(cached));
        // cover.png decodes to a bitmap 96 pixels wide, and each of the three sources below must
        // give that same width.
        assertEquals(96, bitmapWidth(drawable(remote, R.id.image)));

        assertTrue(cached.setLastModified(1_000_000L));
        // Reopened with the marker set; the cached file must be shown with no wait.
        LongImageActivity again = openImage(LongImageActivity.class, base + "cover.png");
        assertEquals(96, bitmapWidth(drawable(again, R.id.image)));

        File local = copyToCache("cover.png");
        // The local path is read directly, and the marker check below confirms that neither reopen
        // rewrote the cached download.
        LongImageActivity path = openImage(LongImageActivity.class, local.getAbsolutePath());
        assertEquals(96, bitmapWidth(drawable(path, R.id.image)));
        settle();
        assertEquals(1_000_000L, cached.lastModified());
    }
}
