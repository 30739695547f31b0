package com.draromex.showlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;

import com.draromex.showlib.gif.GifActivity;
import com.draromex.showlib.image.ImageActivity;
import com.draromex.showlib.image.LongImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.Consumer;

import config.AdSwitchConfig;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import pl.droidsonroids.gif.GifDrawable;

public class ViewersTest extends ViewerTestBase {
    private static final File MEDIA = new File("stubs/apiserver/media");
    private String base;

    @Before
    public void ready() {
        base = app.getString(R.string.api_base_url) + "media/";
        startAds();
    }

    /**
     * Opens the screen with the Intent the caller's start method builds.
     */
    private <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens an image viewer with "url" put as a caller would.
     */
    private <T extends Activity> T openImage(Class<T> type, String url) {
        return open(type, caller -> caller.startActivity(new Intent(caller, type).putExtra("url", url)));
    }

    private static byte[] bytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    private File copyToCache(String name) throws IOException {
        File file = new File(app.getCacheDir(), "local-" + name);
        Files.copy(new File(MEDIA, name).toPath(), file.toPath());
        return file;
    }

    private static Drawable drawable(Activity activity, int id) {
        return ((ImageView) activity.findViewById(id)).getDrawable();
    }

    private static int bitmapWidth(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getWidth();
    }

    /**
     * Whether a MediaController is among the windows the activity has added.
     */
    private static boolean controllerShown(Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        for (View view : wm.getViews()) {
            if (find(view, MediaController.class)) return true;
        }
        return false;
    }

    private static boolean find(View view, Class<?> type) {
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
        int from = server.getReports().size();
        GifActivity gif = open(GifActivity.class, caller -> GifActivity.start(caller, base + "sample.gif?v=2"));
        File cached = new File(app.getFilesDir(), "sample.gif");
        waitServing(() -> drawable(gif, R.id.gif_view) instanceof GifDrawable);
        assertArrayEquals(bytes(new File(MEDIA, "sample.gif")), bytes(cached));
        assertEquals(48, drawable(gif, R.id.gif_view).getIntrinsicWidth());

        assertFalse(controllerShown(gif));
        gif.findViewById(R.id.gif_view).performClick();
        assertTrue(controllerShown(gif));

        waitUntil(() -> reports(from, AdSwitchConfig.interstitialSlot, "1") == 1
                && reports(from, AdSwitchConfig.bannerSlot, "1") == 1);
        assertTrue(((ViewGroup) gif.findViewById(R.id.banner_view)).getChildCount() > 0);

        // a second open of the same link shows the cached file and fetches nothing
        assertTrue(cached.setLastModified(1_000_000L));
        GifActivity again = open(GifActivity.class, caller -> GifActivity.start(caller, base + "sample.gif?v=2"));
        assertTrue(drawable(again, R.id.gif_view) instanceof GifDrawable);
        settle();
        assertEquals(1_000_000L, cached.lastModified());
    }

    @Test
    public void gifFromLocalPathNamedByTheCodesRuleOrFailing() throws IOException {
        File local = copyToCache("sample.gif");
        GifActivity gif = open(GifActivity.class, caller -> GifActivity.start(caller, local.getAbsolutePath()));
        assertTrue(drawable(gif, R.id.gif_view) instanceof GifDrawable);
        assertFalse(new File(app.getFilesDir(), "sample.gif").exists());

        // a query holding a dot stays part of the name
        GifActivity named = open(GifActivity.class, caller -> GifActivity.start(caller, base + "sample.gif?f=a.b"));
        waitServing(() -> drawable(named, R.id.gif_view) instanceof GifDrawable);
        assertTrue(new File(app.getFilesDir(), "sample.gif?f=a.b").isFile());

        GifActivity failed = open(GifActivity.class, caller -> GifActivity.start(caller, base + "missing.gif"));
        waitServing(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, drawable(failed, R.id.gif_view));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void imageZoomsWithPlaceholderAndErrorImages() throws IOException {
        ImageActivity image = openImage(ImageActivity.class, base + "cover.png");
        ImageViewTouch iv = image.findViewById(R.id.iv);
        assertEquals(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN, iv.getDisplayType());
        // the cover, scaled to the view: 96 by 54
        waitUntil(() -> iv.getDrawable() != null && !isImage(iv.getDrawable(), R.mipmap.all_image_place));
        Bitmap cover = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        assertEquals(96 * cover.getHeight(), 54 * cover.getWidth());

        // a link that does not answer shows the placeholder, and the error image once it fails
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ImageActivity slow = openImage(ImageActivity.class, "http://127.0.0.1:" + silent.getLocalPort() + "/a.png");
            ImageViewTouch view = slow.findViewById(R.id.iv);
            assertTrue(isImage(view.getDrawable(), R.mipmap.all_image_place));
            silent.close();
            waitUntil(() -> isImage(view.getDrawable(), R.mipmap.all_image_error));
        }
    }

    @Test
    public void longImageDownloadsOnceOrShowsLocalPath() throws IOException {
        LongImageActivity remote = openImage(LongImageActivity.class, base + "cover.png");
        File cached = new File(app.getFilesDir(), "cover.png");
        waitServing(() -> drawable(remote, R.id.image) != null);
        assertArrayEquals(bytes(new File(MEDIA, "cover.png")), bytes(cached));
        assertEquals(96, bitmapWidth(drawable(remote, R.id.image)));

        assertTrue(cached.setLastModified(1_000_000L));
        LongImageActivity again = openImage(LongImageActivity.class, base + "cover.png");
        assertEquals(96, bitmapWidth(drawable(again, R.id.image)));

        File local = copyToCache("cover.png");
        LongImageActivity path = openImage(LongImageActivity.class, local.getAbsolutePath());
        assertEquals(96, bitmapWidth(drawable(path, R.id.image)));
        settle();
        assertEquals(1_000_000L, cached.lastModified());
    }
}
