/*
 * Customizes the GSY standard player: it supplies its own layout and fullscreen icons, and adds a
 * pair of methods that show either the start button or a loading bar, never both.
 */
package com.draromex.showlib.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.ContentLoadingProgressBar;

import com.draromex.showlib.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENPlayView;

public class MyVideoView extends StandardGSYVideoPlayer {

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_video_view;
    }

    /**
     * Icon for the button that leaves fullscreen; getEnlargeImageRes gives the one that enters it.
     */
    @Override
    public int getShrinkImageRes() {
        return R.drawable.video_fullscreen_exit;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.video_fullscreen;
    }

    /**
     * Looks both views up by id on every call, so the layout from getLayoutId must contain start
     * and clpb; showLoadingView is its exact mirror.
     */
    public void showPlayView() {
        ENPlayView enPlayView = findViewById(R.id.start);
        ContentLoadingProgressBar contentLoadingProgressBar =
                findViewById(R.id.clpb);
        enPlayView.setVisibility(VISIBLE);
        contentLoadingProgressBar.setVisibility(GONE);
    }

    public void showLoadingView() {
        ENPlayView enPlayView = findViewById(R.id.start);
        ContentLoadingProgressBar contentLoadingProgressBar =
                findViewById(R.id.clpb);
        enPlayView.setVisibility(GONE);
        contentLoadingProgressBar.setVisibility(VISIBLE);
    }

}
