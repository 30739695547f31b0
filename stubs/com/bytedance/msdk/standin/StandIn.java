// Part of the plain stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): the stand-in's own
// helper, with no counterpart in the real SDK.
package com.bytedance.msdk.standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StandIn {

    private StandIn() {
    }

    /**
     * The plain view every shown ad gets: a grey block with the word 广告.
     */
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * The placeholder of a banner or native ad: onShow runs when it is first attached to a window,
     * onClick on each click, onClose on a long click (the user closing or disliking the ad).
     */
    public static TextView placeholder(Context context, Runnable onShow, Runnable onClick, Runnable onClose) {
        TextView view = placeholder(context);
        view.setOnClickListener(v -> onClick.run());
        view.setOnLongClickListener(v -> {
            onClose.run();
            return true;
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    onShow.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /**
     * Runs the callback later on the main looper, where the real SDK answers asynchronously.
     */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
