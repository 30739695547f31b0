/*
 * Tests VideoActivity against the API server and the app's video database. Each test opens the
 * screen through VideoActivity.launch and waits for the title to bind. The tests then check the
 * bound details and player, the recommendation list with an ad row inserted, the tv_zan, tv_cai,
 * tv_shou and tv_hou toggles as stored through VideoDao, fullscreen handling, and pause and
 * resume. Setup replaces the JVM default time zone, which restoreZone puts back after each test,
 * starts the ads and obtains the DAO from which the assertions read stored rows.
 */
package com.draromex.showlib.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draromex.AppTest;
import com.draromex.showlib.R;
import com.draromex.showlib.db.entity.VideoData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import config.AdSwitchConfig;
import database.VideoDao;
import database.VideoDatabase;

public class VideoActivityTest extends AppTest {
    /**
     * Captured when the test instance is constructed, which happens before the setup replaces the
     * default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private VideoDao dao;

    /**
     * What SplashActivity has done before any video screen opens: the config is loaded and the ad
     * SDK initialised. Dates are read in the app's home time zone.
     */
    @Before
    public void startAsSplashLeavesIt() {
        // The shown date is formatted in the default zone, so the expected text holds only in this
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        dao = VideoDatabase.getInstance(app).getDatabase().videoDao();
        startAds();
    }

    @After
    public void restoreZone() {
        // setDefault is process-wide; without this the changed zone would stay in force for later
        // tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    /**
     * Opens the screen with the Intent launch builds, and waits until the video is bound.
     */
    private ActivityController<VideoActivity> open(String videoId) {
        // Calls the inherited open overload; this overload only adds the wait.
        ActivityController<VideoActivity> controller =
                open(VideoActivity.class, caller -> VideoActivity.launch(caller, videoId));
        // The title stays empty until the video's data is bound, so a non-empty title marks the
        // binding as done.
        waitUntil(() -> text(controller.get(), R.id.tv_title).length() > 0);
        return controller;
    }

    private static String text(VideoActivity activity, int id) {
        // The search starts at layout_info because recommendation rows have their own tv_title;
        // from the activity root, findViewById could return a row's view instead.
        View info = activity.findViewById(R.id.layout_info);
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private static String rowTitle(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void playsTheGivenVideoUnderItsRecommendationsAndAds() {
        VideoActivity activity = open("1007").get();

        assertEquals("象棋入门第一课", text(activity, R.id.tv_title));
        assertEquals("459", text(activity, R.id.tv_view));
        assertEquals("2023-11-21", text(activity, R.id.tv_date));
        assertEquals("象", text(activity, R.id.tv_desc));
        MyVideoView player = activity.findViewById(R.id.video_view);
        // The player's URL is the API base plus media/sample.mp4.
        String content = app.getString(com.zcwl.xiangqi.R.string.api_base_url) + "media/sample.mp4";
        assertEquals(content, player.getUrl());
        assertTrue(player.isPlaying());

        // The interstitial was shown; the info-flow ad joins the three recommendations of
        // category 2 as the third row, reported when loaded and when shown; the banner loads.
        waitUntil(() -> reports(AdSwitchConfig.interstitialSlot, "2", "3").size() == 1);
        RecyclerView rv = activity.findViewById(R.id.rv_recommend);
        // Three recommendations plus the ad give 4 items; the wait also covers the ad slot's
        // report with second argument 1.
        waitUntil(() -> reports("887100006", "1", "4").size() == 1 && rv.getAdapter().getItemCount() == 4);
        assertEquals("开局十讲：当头炮", rowTitle(rv, 0));
        assertEquals("屏风马的要点", rowTitle(rv, 1));
        // View type 1 marks position 2 as the ad row, so the third recommendation moves to
        // position 3.
        assertEquals(1, rv.getAdapter().getItemViewType(2));
        assertEquals("仙人指路应法", rowTitle(rv, 3));
        ViewGroup ad = row(rv, 2).findViewById(R.id.ad_container);
        waitUntil(() -> ad.getChildCount() == 1);
        assertEquals("广告", ((TextView) ad.getChildAt(0)).getText().toString());
        // This report names both slot ids joined by | and carries second argument 2.
        waitUntil(() -> reports("887100006|887100007", "2", "4").size() == 1);
        waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.layout_banner)).getChildCount() == 1);
    }

    @Test
    public void withoutIdPlaysTheFirstRecommendationAndRowsOpenOrSaveTheirVideo() {
        // With a null id the screen binds the first recommendation; the stored rows checked below
        // show its id is 1001.
        VideoActivity activity = open(null).get();
        RecyclerView rv = activity.findViewById(R.id.rv_recommend);
        assertEquals("开局十讲：当头炮", text(activity, R.id.tv_title));
        // Marks the playing video, 1001, as a favourite before its row's popup is used.
        activity.findViewById(R.id.tv_shou).performClick();

        // The row's popup works on the stored row: the favourite flag stays.
        row(rv, 0).findViewById(R.id.iv_menu).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_later).performClick();
        // Choosing an item closes the popup.
        assertFalse(popup.isShowing());
        assertEquals("添加至稍后看！", ShadowToast.getTextOfLatestToast());
        VideoData stored = dao.query("1001");
        assertEquals(1, stored.isHou);
        assertEquals(1, stored.isShou);

        row(rv, 1).findViewById(R.id.iv_menu).performClick();
        // Row 1 has no stored row yet, so the popup creates one carrying the recommendation's
        // title.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_later)
                .performClick();
        assertEquals("屏风马的要点", dao.query("1002").title);
        assertEquals(1, dao.query("1002").isHou);

        row(rv, 1).performClick();
        // A row tap starts another VideoActivity with the row's id in the video_id extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("video_id"));
    }

    @Test
    public void togglesAreStoredAndShownOnReopening() {
        // An id the API does not know binds nothing: the loading view goes, the toggles do nothing.
        ActivityController<VideoActivity> unknown =
                open(VideoActivity.class, caller -> VideoActivity.launch(caller, "9999"));
        View start = unknown.get().findViewById(R.id.start);
        // The title never fills for this id, so the wait is on the start view instead of the title
        // check in open(String).
        waitUntil(() -> start.getVisibility() == View.VISIBLE);
        unknown.get().findViewById(R.id.tv_zan).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", text(unknown.get(), R.id.tv_title));
        unknown.pause().stop().destroy();
        // Nothing was stored for the unknown id, even after the screen was destroyed.
        assertNull(dao.query("9999"));

        ActivityController<VideoActivity> controller = open("1007");
        VideoActivity activity = controller.get();
        View zan = activity.findViewById(R.id.tv_zan);
        View cai = activity.findViewById(R.id.tv_cai);
        View shou = activity.findViewById(R.id.tv_shou);
        View hou = activity.findViewById(R.id.tv_hou);

        // isZan holds one state for both buttons: 1 after tv_zan, 2 after tv_cai, and 0 when the
        // selected one is pressed again.
        zan.performClick();
        assertEquals("感谢点赞！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao.query("1007").isZan);
        cai.performClick();
        assertEquals("感谢反馈！", ShadowToast.getTextOfLatestToast());
        // Choosing tv_cai clears tv_zan's selection, since isZan cannot hold both states.
        assertFalse(zan.isSelected());
        assertTrue(cai.isSelected());
        assertEquals(2, dao.query("1007").isZan);
        cai.performClick();
        assertEquals("取消不喜欢！", ShadowToast.getTextOfLatestToast());
        assertFalse(cai.isSelected());
        assertEquals(0, dao.query("1007").isZan);
        // isZan goes from 0 to 1, back to 0 with the cancel toast, then to 1 again, the value the
        // reopening check expects.
        zan.performClick();
        zan.performClick();
        assertEquals("取消点赞！", ShadowToast.getTextOfLatestToast());
        zan.performClick();

        // tv_shou and then tv_hou each toggle their own flag on, off and on again, leaving both at
        // 1.
        shou.performClick();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        shou.performClick();
        assertEquals("取消收藏！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao.query("1007").isShou);
        shou.performClick();
        hou.performClick();
        assertEquals("添加至稍后看！", ShadowToast.getTextOfLatestToast());
        hou.performClick();
        assertEquals("取消稍后看！", ShadowToast.getTextOfLatestToast());
        hou.performClick();
        VideoData stored = dao.query("1007");
        assertEquals("象棋入门第一课", stored.title);
        assertEquals(1, stored.isZan);
        assertEquals(1, stored.isShou);
        assertEquals(1, stored.isHou);
        // Setting the flags also stored positive dates for them.
        assertTrue(stored.shouDate > 0 && stored.houDate > 0);
        // The screen is destroyed before reopening, so the selected states checked below can only
        // come from the stored row.
        controller.pause().stop().destroy();

        VideoActivity again = open("1007").get();
        assertTrue(again.findViewById(R.id.tv_zan).isSelected());
        assertFalse(again.findViewById(R.id.tv_cai).isSelected());
        assertTrue(again.findViewById(R.id.tv_shou).isSelected());
        assertTrue(again.findViewById(R.id.tv_hou).isSelected());
    }

    @Test
    public void fullscreenTurnsAndResizesAndBackReturnsToPortraitFirst() {
        VideoActivity activity = open("1007").get();
        MyVideoView player = activity.findViewById(R.id.video_view);

        player.getFullscreenButton().performClick();
        // Fullscreen requests landscape and lets the player fill the parent's height.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ConstraintLayout.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);

        // Back first leaves fullscreen instead of finishing the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) player.getLayoutParams();
        // A height of 0 with a 16:9 ratio is ConstraintLayout's match-constraint sizing, so the
        // height again follows the width.
        assertEquals(0, params.height);
        assertEquals("16:9", params.dimensionRatio);

        // Once out of fullscreen, the player's back button finishes the activity.
        player.getBackButton().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeKeepThePosition() {
        ActivityController<VideoActivity> controller = open("1007");
        MyVideoView player = controller.get().findViewById(R.id.video_view);
        // 42_000 ms is the position the pause must keep.
        player.setSeekOnStart(42_000);

        controller.pause();
        assertFalse(player.isPlaying());
        // The player has lost its place while paused.
        player.setSeekOnStart(0);
        // The player plays at 42_000 after resume even though its start seek was reset to 0, so
        // the screen itself must restore the position when it resumes.
        controller.resume();
        assertTrue(player.isPlaying());
        assertEquals(42_000, player.getCurrentPositionWhenPlaying());
    }
}
