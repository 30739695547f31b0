/*
 * Drives the main screen's mine tab under Robolectric. openMineTab switches MainActivity to that
 * tab and keeps MineFragment's root view in the mine field, so every test calls it first: the
 * click helper and all view lookups read that field. The tests click each row and check the screen
 * it starts, run the cache-clearing row against files written into the cache directory, and check
 * the banner ad through the reports it sends.
 */
package com.draromex.education.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draromex.AppTest;
import com.draromex.showlib.video.VideoHouActivity;
import com.draromex.showlib.video.VideoShouActivity;
import com.draromex.utillib.activity.AboutActivity;
import com.draromex.utillib.activity.ContractActivity;
import com.zcwl.xiangqi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class MineFragmentTest extends AppTest {
    /**
     * Root view of the MineFragment that openMineTab finds; null until that method has run.
     */
    private View mine;

    /**
     * The main screen on its mine tab.
     */
    private void openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.mine).performClick();
        // Running the main looper lets the tab click's fragment change finish before the fragment
        // list is read.
        shadowOf(main.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.requireView();
            }
        }
        assertEquals(View.VISIBLE, mine.getVisibility());
    }

    private Intent click(int id) {
        mine.findViewById(id).performClick();
        // Robolectric removes the returned intent from the started-activity queue, so each click
        // reads only its own launch; the result is null when the click starts nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreens() {
        openMineTab();
        assertEquals(VideoShouActivity.class.getName(), click(R.id.tv_shou).getComponent().getClassName());
        assertEquals(VideoHouActivity.class.getName(), click(R.id.tv_hou).getComponent().getClassName());
        Intent contract = click(R.id.tv_yinsi);
        assertEquals(ContractActivity.class.getName(), contract.getComponent().getClassName());
        // The contract screen gets 2 in its type extra; without the extra this read would give the
        // 0 default and fail.
        assertEquals(2, contract.getIntExtra("type", 0));
        assertEquals(AboutActivity.class.getName(), click(R.id.tv_about).getComponent().getClassName());
    }

    private static void write(File file, int size) throws IOException {
        // Creates the parent first so that a nested path such as video/b.mp4 can be written; the
        // file then holds size zero bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void clearCacheDeletesFilesAndShowsFreedSize() throws IOException {
        openMineTab();
        File cache = app.getCacheDir();
        write(new File(cache, "a.apk"), 3072);
        write(new File(cache, "video/b.mp4"), 1536);
        click(R.id.tv_clear);
        // 3072 + 1536 = 4608 bytes are freed, and 4608 / 1024 = 4.5KB, so the file inside the
        // video subdirectory is counted too.
        assertEquals("释放4.5KB", ShadowToast.getTextOfLatestToast());
        // The cache directory is emptied, subdirectory included, but the directory itself is kept.
        assertEquals(0, cache.listFiles().length);
        assertTrue(cache.isDirectory());

        click(R.id.tv_clear);
        // A second clear finds nothing, so the freed size reads 0B.
        assertEquals("释放0B", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsAndReportsItsLoadShowAndClick() {
        startAds();
        openMineTab();
        ViewGroup container = mine.findViewById(R.id.layout_ad);
        // The banner view arrives in layout_ad asynchronously, so the test waits for exactly one
        // child before clicking it.
        waitUntil(() -> container.getChildCount() == 1);
        container.getChildAt(0).performClick();
        // One report is awaited for each of the second arguments 1, 2 and 3 on this slot; the one
        // with 3 is then read for its fields.
        waitUntil(() -> reports("887100004", "1", "7").size() == 1
                && reports("887100004", "2", "7").size() == 1 && reports("887100004", "3", "7").size() == 1);
        Map<String, String> click = reports("887100004", "3", "7").get(0);
        assertEquals("a1b2c3d4e5f60718", click.get("token"));
        assertEquals("5000001", click.get("app_id"));
        assertEquals("0", click.get("ecpm"));
    }
}
