/*
 * Seeds three stored videos before each test and drives the two list screens over them. Each
 * screen lists only rows that have its own flag set, newest date first, and plays a row on tap
 * outside edit mode. In edit mode rows can be selected and their flag cleared, with the other
 * flags left alone. The toolbar is driven through its visible action views, and the main looper is
 * run after each toolbar tap and before each title read so that menu changes have been applied.
 */
package com.draromex.showlib.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.draromex.AppTest;
import com.draromex.showlib.R;
import com.draromex.showlib.db.entity.VideoData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import database.VideoDao;
import database.VideoDatabase;

/**
 * The favourites (VideoShouActivity) and watch-later (VideoHouActivity) screens over rows as
 * VideoActivity stores them.
 */
public class VideoListsTest extends AppTest {
    /**
     * Read after deletions to check which flags changed.
     */
    private VideoDao dao;

    @Before
    public void storeVideos() {
        dao = VideoDatabase.getInstance(app).getDatabase().videoDao();
        // a has every flag, with shouDate 100 and houDate 500; b is only a favourite, at 300; c is
        // only in watch-later, at 200.
        VideoData a = video("a", "甲");
        a.isZan = 1;
        a.isShou = 1;
        a.shouDate = 100;
        a.isHou = 1;
        a.houDate = 500;
        VideoData b = video("b", "乙");
        b.isShou = 1;
        b.shouDate = 300;
        VideoData c = video("c", "丙");
        c.isHou = 1;
        c.houDate = 200;
        dao.insert(Arrays.asList(a, b, c));
    }

    private static VideoData video(String id, String title) {
        VideoData d = new VideoData();
        d.videoId = id;
        d.title = title;
        d.view = "1";
        return d;
    }

    private static String titles(RecyclerView rv) {
        // Titles are joined in adapter order, so one string checks both which rows are listed and
        // their order.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            sb.append(((TextView) row(rv, i).findViewById(R.id.tv_title)).getText());
        }
        return sb.toString();
    }

    private static boolean checked(RecyclerView rv, int position) {
        return ((CheckBox) row(rv, position).findViewById(R.id.cb_select)).isChecked();
    }

    /**
     * The toolbar's action view showing the given title, as the user sees it.
     */
    private static View action(View view, String title) {
        // Depth-first search for the first TextView whose text equals the title exactly; returns
        // null when none matches.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = action(group.getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tapToolbar(Activity activity, String title) {
        action(activity.findViewById(R.id.toolbar), title).performClick();
        // Runs queued work so that the menu change triggered by the tap has been applied before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String editTitle(Activity activity) {
        // Idles first so that a pending menu rebuild has run and the title read is current.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(R.id.edit).getTitle().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void favouritesEditSelectAllDeleteClearsOnlyTheirFlag() {
        VideoShouActivity activity = open(VideoShouActivity.class, VideoShouActivity::launch).get();
        RecyclerView rv = activity.findViewById(R.id.rv_video);
        // Favourites are ordered by shouDate, newest first: b at 300 before a at 100; c has no
        // favourite flag and is not listed.
        assertEquals("乙甲", titles(rv));
        assertEquals(View.GONE, visibility(activity, R.id.tv_empty));
        assertEquals(View.GONE, visibility(activity, R.id.layout_edit));

        row(rv, 0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // Row 0 is b, so its id goes to VideoActivity in video_id.
        assertEquals("b", play.getStringExtra("video_id"));

        tapToolbar(activity, "编辑");
        assertEquals("完成", editTitle(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_edit));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.cb_select).getVisibility());
        activity.findViewById(R.id.tv_delete).performClick();
        // Deleting with nothing selected only shows a toast and keeps edit mode on.
        assertEquals("未选中文件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_edit));

        activity.findViewById(R.id.tv_select_all).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        // Select all and then delete removes both rows; the empty view shows, edit mode ends and
        // the edit item's title is reset.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_empty));
        assertEquals(View.GONE, visibility(activity, R.id.layout_edit));
        assertEquals("编辑", editTitle(activity));

        VideoData a = dao.query("a");
        // Only a's isShou was cleared: its isHou and isZan stay 1, and c, which is not listed
        // here, is untouched.
        assertEquals(0, a.isShou);
        assertEquals(1, a.isHou);
        assertEquals(1, a.isZan);
        assertEquals(0, dao.query("b").isShou);
        assertEquals(1, dao.query("c").isHou);
    }

    @Test
    public void watchLaterEditSelectAllDeleteClearsOnlyItsFlag() {
        VideoHouActivity activity = open(VideoHouActivity.class, VideoHouActivity::launch).get();
        RecyclerView rv = activity.findViewById(R.id.rv_video);
        // Watch-later is ordered by houDate, newest first: a at 500 before c at 200.
        assertEquals("甲丙", titles(rv));
        assertEquals(View.GONE, visibility(activity, R.id.tv_empty));

        row(rv, 1).performClick();
        // Row 1 is c.
        assertEquals("c", shadowOf(activity).getNextStartedActivity().getStringExtra("video_id"));

        tapToolbar(activity, "编辑");
        activity.findViewById(R.id.tv_select_all).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_empty));
        assertEquals(View.GONE, visibility(activity, R.id.layout_edit));

        VideoData a = dao.query("a");
        // Deleting here clears isHou only, leaving the favourite and isZan flags of a and b as
        // they were.
        assertEquals(0, a.isHou);
        assertEquals(1, a.isShou);
        assertEquals(1, a.isZan);
        assertEquals(0, dao.query("c").isHou);
        assertEquals(1, dao.query("b").isShou);
    }

    @Test
    public void selectionFollowsTapsSelectAllAndEditMode() {
        VideoShouActivity activity = open(VideoShouActivity.class, VideoShouActivity::launch).get();
        RecyclerView rv = activity.findViewById(R.id.rv_video);
        tapToolbar(activity, "编辑");

        // In edit mode a tap selects instead of playing; select all fills a partial selection,
        // a second press empties it.
        row(rv, 1).performClick();
        // In edit mode the tap starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(false, checked(rv, 0));
        assertEquals(true, checked(rv, 1));
        // With one of two rows selected, select all selects both; pressing it with both selected
        // clears them.
        activity.findViewById(R.id.tv_select_all).performClick();
        assertEquals(true, checked(rv, 0) && checked(rv, 1));
        activity.findViewById(R.id.tv_select_all).performClick();
        assertEquals(false, checked(rv, 0) || checked(rv, 1));

        // A second tap unselects; leaving edit mode drops the selection.
        row(rv, 1).performClick();
        row(rv, 1).performClick();
        assertEquals(false, checked(rv, 1));
        // Row 1, which is a, is selected again just before leaving edit mode, so the delete below
        // can show that the selection was dropped.
        row(rv, 1).performClick();
        tapToolbar(activity, "完成");
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.cb_select).getVisibility());
        tapToolbar(activity, "编辑");

        // Only the selected row loses its flag.
        row(rv, 0).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        // Only b was deleted: a, selected before edit mode was left, keeps both its row and its
        // flag.
        assertEquals("甲", titles(rv));
        assertEquals(0, dao.query("b").isShou);
        assertEquals(1, dao.query("a").isShou);
    }
}
