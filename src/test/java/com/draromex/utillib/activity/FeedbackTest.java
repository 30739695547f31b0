/*
 * Robolectric tests of the feedback list and feedback form against the test API server. Feedback
 * is seeded straight through StatisticsApi under this device's id, then the list screen is driven
 * by synthetic touch drags: dragging up scrolls to the end, which loads the next page, and
 * dragging down on the refresh layout reloads from the first page. Because no frames are drawn on
 * this host, the pull's release animation is ended by reflection. The form test covers the local
 * empty check, a refusal from the server, state kept across recreate, and the result handed back
 * to the list, which makes the list reload.
 */
package com.draromex.utillib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.AppTest;
import com.zcwl.xiangqi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import account.DeviceInfo;
import network.RetrofitManager;
import network.StatisticsApi;

public class FeedbackTest extends AppTest {

    /**
     * Feedback this device sent earlier, straight to the API.
     */
    private static void sendFeedback(int type, String content, String contact) {
        // blockingFirst waits for the server's answer, so the item exists before any screen asks
        // for the list.
        RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class)
                .submitFeedback(type, content, contact, DeviceInfo.getDeviceId()).blockingFirst();
    }

    private FeedbackListActivity openList() {
        return Robolectric.buildActivity(FeedbackListActivity.class,
                new Intent(app, FeedbackListActivity.class)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A finger drag from the middle of the view, dy pixels down (up when negative).
     */
    private static void drag(View view, float dy) {
        // Every event shares the down time t; moves are spaced 20 ms apart, and the release comes
        // 20 ms after the last move.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10 each: for dy -3000, the finger goes up 300 px per step and ends
            // 3000 px above the middle.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Ends the view animations running under the group, as the device's next drawn frame after
     * their duration does (this host draws no frames): here the pull's release.
     */
    private static void endAnimations(ViewGroup group) throws ReflectiveOperationException {
        // onAnimationEnd is not public on View, so it is reached by reflection and made accessible
        // first.
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        // Only direct children of the group are checked; a child without a running animation is
        // skipped.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getAnimation() != null) {
                onAnimationEnd.invoke(group.getChildAt(i));
            }
        }
    }

    @Test
    public void listLoadsPagesByHeaderAndReloadsOnPull() throws ReflectiveOperationException {
        // Eleven items for this device: one full page of ten plus one, which makes the header
        // report two pages.
        for (int i = 1; i <= 11; i++) {
            sendFeedback(1, "意见" + i, "qq" + i);
        }
        FeedbackListActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.rv_feedback);
        // The first load fills one page of ten.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());

        // the header said two pages: scrolling to the end loads the second
        drag(list, -3000);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // Newest first: the last one sent, 意见11, heads the list and the first one sent, 意见1, is at
        // position 10.
        View first = row(list, 0);
        assertEquals("意见11", text(first, R.id.tv_content));
        // Label expected for type 1, the type the items were sent with.
        assertEquals("\u529f\u80fd\u5efa\u8bae", text(first, R.id.tv_type));
        assertEquals("意见1", text(row(list, 10), R.id.tv_content));

        sendFeedback(3, "新意见", "");
        list.scrollToPosition(0);
        // Scrolls back to the top and waits until row 0 is laid out again before the pull starts.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        ViewGroup refresh = activity.findViewById(R.id.refresh_layout);
        drag(refresh, 1500);
        // Without this, the release would never finish here and the reload would not be triggered.
        endAnimations(refresh);
        // Twelve items now exist, but a reload starts again from page one, so ten rows show.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("新意见", text(row(list, 0), R.id.tv_content));
        // The new type-3 item is on top, with that type's label.
        assertEquals("\u4e1a\u52a1\u54a8\u8be2", text(row(list, 0), R.id.tv_type));
    }

    @Test
    public void addFeedbackSubmitsAndListReloads() {
        FeedbackListActivity listActivity = openList();
        RecyclerView list = listActivity.findViewById(R.id.rv_feedback);
        // A fresh device has sent nothing yet, so the empty view shows once the load ends.
        waitUntil(() -> listActivity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        shadowOf(listActivity).clickMenuItem(R.id.add);
        Intent add = shadowOf(listActivity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), add.getComponent().getClassName());
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class, add).setup();

        // Empty content is refused on the screen itself, with a toast and no request.
        controller.get().findViewById(R.id.submit_button).performClick();
        assertEquals("请输入您的意见！", ShadowToast.getTextOfLatestToast());
        // blank content passes the screen's check; the server refuses it with its message
        ((EditText) controller.get().findViewById(R.id.content_input)).setText("  ");
        controller.get().findViewById(R.id.submit_button).performClick();
        // Straight after the click, only the first toast exists, since the server's refusal
        // arrives asynchronously.
        assertEquals(1, ShadowToast.shownToastCount());
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        // The server's message happens to match the local one, so the count of toasts is what
        // tells the two apart.
        assertEquals("请输入您的意见！", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());

        ((RadioButton) controller.get().findViewById(R.id.second_type_radio)).setChecked(true);
        ((EditText) controller.get().findViewById(R.id.content_input)).setText("棋谱打不开");
        ((EditText) controller.get().findViewById(R.id.contact_input)).setText("qq 12345");
        // Choice and texts must survive recreate, which rebuilds the activity and restores its
        // saved state.
        controller.recreate();
        FeedbackActivity feedback = controller.get();
        assertTrue(((RadioButton) feedback.findViewById(R.id.second_type_radio)).isChecked());
        assertEquals("棋谱打不开", ((EditText) feedback.findViewById(R.id.content_input)).getText().toString());
        assertEquals("qq 12345", ((EditText) feedback.findViewById(R.id.contact_input)).getText().toString());

        feedback.findViewById(R.id.submit_button).performClick();
        // The screen finishes only after a successful submit, so the wait ends on success.
        waitUntil(feedback::isFinishing);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());

        // Hands the form's result to the list by hand, since the result is not passed to it by
        // itself here; RESULT_OK is what makes the list reload.
        shadowOf(listActivity).receiveResult(add, Activity.RESULT_OK, null);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals(View.GONE, listActivity.findViewById(R.id.tv_empty).getVisibility());
        // Label expected for the second type chosen above.
        assertEquals("BUG\u53cd\u9988", text(row, R.id.tv_type));
        assertEquals("棋谱打不开", text(row, R.id.tv_content));
        // The contact row shows the entered text after a fixed label.
        assertEquals("\u8054\u7cfb\u65b9\u5f0f\uff1a" + "qq 12345", text(row, R.id.tv_contact));
        // A fixed text is shown in the reply row of the new item.
        assertEquals("\u7ba1\u7406\u5458\u672a\u56de\u590d", text(row, R.id.tv_reply));
    }
}
