/*
 * Tests the home, second and third tabs of MainActivity against the data the test server returns:
 * the home banner and grid, the shortcuts, the category tabs and their lists, and the error toasts
 * when requests fail. open builds the screen with the plain Intent that the splash screen uses.
 * row and text read laid-out list rows, and tap captures the screen each click starts. One test
 * swaps RxJava's computation scheduler for a hand-moved TestScheduler, and resetClock undoes the
 * swap after every test.
 */
package com.draromex.education.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draromex.AppTest;
import com.draromex.education.activity.other.BujuActivity;
import com.draromex.education.activity.other.QiziActivity;
import com.draromex.showlib.gif.GifActivity;
import com.draromex.showlib.video.VideoActivity;
import com.google.android.material.tabs.TabLayout;
import com.zcwl.xiangqi.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

public class HomeTabsTest extends AppTest {
    /**
     * The toast text the screen shows for each failed request.
     */
    private static final String ERROR = "网络连接错误，请重试！";

    @After
    public void resetClock() {
        // Without this, later tests would get their computation timers from a TestScheduler that
        // nothing moves on.
        RxJavaPlugins.reset();
    }

    /**
     * The main screen as SplashActivity opens it.
     */
    private MainActivity open() {
        // No extras: the same Intent the splash screen starts.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view and returns the screen it starts.
     */
    private static Intent tap(MainActivity main, View view) {
        view.performClick();
        // getNextStartedActivity removes the Intent it returns, so each tap sees only what its own
        // click started, or null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertVideo(String id, Intent intent) {
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // A null id passes both for a missing extra and for one stored as null.
        assertEquals(id, intent.getStringExtra("video_id"));
    }

    private static void touch(View view, int action) {
        // obtain takes down time, event time, action, x, y and meta state; (10, 10) lies inside
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void homeShowsBannerGridAndShortcuts() {
        // the banner's timer runs on RxJava's computation scheduler: its clock is moved by hand
        TestScheduler clock = new TestScheduler();
        // Set before startAds and open, so the banner's timer is created on this scheduler and
        // fires only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        startAds();
        MainActivity main = open();
        RecyclerView grid = main.findViewById(R.id.rv_jing);
        ViewPager2 banner = main.findViewById(R.id.vp_banner);
        // ViewPager2's first child is its inner RecyclerView, whose adapter holds the banner
        // pages.
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        // Three grid items from the server and two banner pages, the local image and the ad, are
        // both loaded asynchronously.
        waitUntil(() -> count(grid) == 3 && count(pages) == 2);

        View first = row(grid, 0);
        assertEquals("象棋入门第一课", text(first, R.id.tv_title));
        assertEquals("459", text(first, R.id.tv_view));
        ImageView cover = first.findViewById(R.id.iv_image);
        // The cover goes from empty to the placeholder to the loaded image; the wait ends on
        // anything but the placeholder, and the next check rules out the error image.
        waitUntil(() -> cover.getDrawable() != null && !isImage(cover.getDrawable(), R.mipmap.all_image_place));
        assertFalse(isImage(cover.getDrawable(), R.mipmap.all_image_error));

        // the local image first, then the native ad; every 5 s a page on, wrapping to the first
        assertEquals(0, banner.getCurrentItem());
        ImageView local = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_banner);
        assertTrue(isImage(local.getDrawable(), R.mipmap.main_home_banner));
        // One 5 s step fires one tick; the page change it causes goes through the main looper, so
        // it is waited for.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        waitUntil(() -> banner.getCurrentItem() == 1 && pages.findViewHolderForAdapterPosition(1) != null);
        ViewGroup ad = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ad_container);
        assertEquals("广告", ((TextView) ad.getChildAt(0)).getText().toString());
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        // With two pages, the next tick after page 1 wraps to page 0.
        waitUntil(() -> banner.getCurrentItem() == 0);

        // a finger on the banner holds it; lifting it starts the 5 s again
        touch(pages, MotionEvent.ACTION_DOWN);
        // Held by the finger: a full 5 s passes and the page stays at 0.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(0, banner.getCurrentItem());
        touch(pages, MotionEvent.ACTION_UP);
        // Lifting restarts the count, so 4 s after the lift is still short and page 0 remains; one
        // more second reaches 5 s and moves to page 1.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(0, banner.getCurrentItem());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitUntil(() -> banner.getCurrentItem() == 1);

        // Drops any screens started earlier, so each tap below reads only its own.
        shadowOf(main).clearNextStartedActivities();
        assertVideo("1007", tap(main, row(grid, 0)));
        Intent video = tap(main, main.findViewById(R.id.iv_home_1));
        // The first shortcut opens the video screen with a video_id extra that is present but
        // null.
        assertVideo(null, video);
        assertTrue(video.hasExtra("video_id"));
        assertEquals(QiziActivity.class.getName(),
                tap(main, main.findViewById(R.id.iv_home_2)).getComponent().getClassName());
        assertEquals(BujuActivity.class.getName(),
                tap(main, main.findViewById(R.id.tv_more)).getComponent().getClassName());
    }

    @Test
    public void secondTabReloadsPerCategoryAndOpensTheGif() {
        MainActivity main = open();
        // Switches the bottom navigation to the second tab.
        main.findViewById(R.id.er).performClick();
        TabLayout tabs = main.findViewById(R.id.tl_category);
        RecyclerView grid = main.findViewById(R.id.rv_gif);
        assertEquals(6, tabs.getTabCount());
        assertEquals("布局", tabs.getTabAt(0).getText().toString());
        assertEquals("大师专辑", tabs.getTabAt(5).getText().toString());
        waitUntil(() -> count(grid) == 2);
        assertEquals("当头炮布局动图", text(row(grid, 0), R.id.tv_title));

        String[] firsts = {"中局弃子攻杀", "对局实战一", "全局演示一", "七星聚会", "大师专辑：杨官璘"};
        for (int i = 0; i < firsts.length; i++) {
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(i + 1).performClick();
            String first = firsts[i];
            // Both the count and the first title are waited for, so the previous category's two
            // rows are not mistaken for the new ones.
            waitUntil(() -> count(grid) == 2 && first.equals(text(row(grid, 0), R.id.tv_title)));
        }
        // The second row of the last category, after the loop.
        assertEquals("大师专辑：王嘉良", text(row(grid, 1), R.id.tv_title));

        shadowOf(main).clearNextStartedActivities();
        row(grid, 1).performClick();
        Intent[] gif = new Intent[1];
        // The gif screen starts asynchronously after the click, so its Intent is polled; the array
        // lets the lambda store it.
        waitUntil(() -> (gif[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(GifActivity.class.getName(), gif[0].getComponent().getClassName());
        // The URL is built on api_base_url, so the gif comes from the test server.
        assertEquals(app.getString(R.string.api_base_url) + "media/sample.gif", gif[0].getStringExtra("url"));
    }

    @Test
    public void thirdTabListsOpenTheirVideos() {
        MainActivity main = open();
        main.findViewById(R.id.san).performClick();
        RecyclerView top = main.findViewById(R.id.rv_top);
        RecyclerView bottom = main.findViewById(R.id.rv_bottom);
        // The two lists load separately; both counts must reach their server values.
        waitUntil(() -> count(top) == 2 && count(bottom) == 3);
        assertEquals("名局赏析：胡荣华", text(row(top, 0), R.id.tv_title));
        assertEquals("残局练习：炮兵胜单象", text(row(bottom, 2), R.id.tv_title));
        assertEquals("718", text(row(bottom, 2), R.id.tv_view));

        shadowOf(main).clearNextStartedActivities();
        assertVideo("1011", tap(main, row(top, 1)));
        assertVideo("1012", tap(main, row(bottom, 0)));
    }

    @Test
    public void failedRequestsShowTheNetworkErrorToast() {
        // Every request now fails; the next test's set-up starts the server again.
        stopServer();
        MainActivity main = open();
        // the home grid, the second tab's list and the third tab's two lists
        waitUntil(() -> ShadowToast.shownToastCount() == 4);
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(main.findViewById(R.id.rv_jing)));
        // A dialog was shown during loading and is no longer showing once the requests have
        // failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
