package com.draromex.showlib;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.AppTest;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the list and viewer tests: waiting without a download and reading list rows.
 */
public abstract class ViewerTestBase extends AppTest {

    /**
     * Serves for half a second, long enough for a download that was asked for to start.
     */
    protected void settle() {
        long end = System.currentTimeMillis() + 500;
        waitServing(() -> System.currentTimeMillis() > end);
    }

    /**
     * The reports of one slot and action received after the first `from` reports.
     */
    protected static long reports(int from, String slot, String action) {
        List<Map<String, String>> all = server.getReports();
        return all.subList(from, all.size()).stream()
                .filter(r -> slot.equals(r.get("slot_id")) && action.equals(r.get("action_type")))
                .count();
    }

    /**
     * The list's row at the position, laid out on a tall area so every row exists.
     */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Whether the drawable shows the image of the resource.
     */
    protected boolean isImage(Drawable drawable, int resId) {
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap()
                .sameAs(((BitmapDrawable) app.getDrawable(resId)).getBitmap());
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

}
