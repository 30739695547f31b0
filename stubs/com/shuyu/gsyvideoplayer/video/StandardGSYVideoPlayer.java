// Plain stand-in for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (GSYVideoPlayer, not served
// here): no decoding; it inflates its subclass's layout, finds the back and fullscreen buttons in it by id
// name, and keeps the URL, playing, pause and seek state.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * The stand-in ships no layout or icons of its own, so a subclass gives them: its layout holds
 * ImageViews with the ids back and fullscreen.
 */
public abstract class StandardGSYVideoPlayer extends FrameLayout {
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private boolean started;
    private boolean paused;
    private long seekOnStart;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutId(), this);
        backButton = findViewById(getResources().getIdentifier("back", "id", getContext().getPackageName()));
        fullscreenButton = findViewById(getResources().getIdentifier("fullscreen", "id", getContext().getPackageName()));
        fullscreenButton.setImageResource(getEnlargeImageRes());
    }

    public abstract int getLayoutId();

    /**
     * The fullscreen button's icon while in fullscreen; the stand-in has no fullscreen mode of its own.
     */
    public abstract int getShrinkImageRes();

    /**
     * The fullscreen button's icon.
     */
    public abstract int getEnlargeImageRes();

    /**
     * Keeps the URL to play; cacheWithPlay and title are not used.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.started = false;
        this.paused = false;
        return true;
    }

    public void startPlayLogic() {
        started = true;
        paused = false;
    }

    public void release() {
        started = false;
        paused = false;
    }

    public void onVideoPause() {
        paused = true;
    }

    public void onVideoResume() {
        paused = false;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    /**
     * Nothing is decoded, so the position stays where setSeekOnStart put it.
     */
    public long getCurrentPositionWhenPlaying() {
        return seekOnStart;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Nothing is decoded, so there are no events to report to it.
     */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
    }

    /**
     * The URL given to setUp.
     */
    public String getUrl() {
        return url;
    }

    /**
     * True after startPlayLogic until release, except while paused.
     */
    public boolean isPlaying() {
        return started && !paused;
    }
}
