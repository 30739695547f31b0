// Plain stand-in for com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (GSYVideoPlayer, not served here).
package com.shuyu.gsyvideoplayer.listener;

/**
 * The player's event callback. The app only ever clears it, and the stand-in decodes nothing, so it
 * has no events to report.
 */
public interface VideoAllCallBack {
}
