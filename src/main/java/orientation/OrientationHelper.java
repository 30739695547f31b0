package orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Switches a video screen between portrait and landscape. The state is read back from the
 * activity's requested orientation, so it stays right when the activity is recreated.
 */
public class OrientationHelper {
    private final Activity activity;
    private final StandardGSYVideoPlayer player;

    public OrientationHelper(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /**
     * SCREEN_ORIENTATION_LANDSCAPE in landscape, SCREEN_ORIENTATION_PORTRAIT otherwise.
     */
    public int getOrientation() {
        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Turns the screen and swaps the player's fullscreen icon: shrink in landscape, enlarge in
     * portrait.
     */
    public void toggle() {
        ImageView button = player.getFullscreenButton();
        if (getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            button.setImageResource(player.getShrinkImageRes());
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            button.setImageResource(player.getEnlargeImageRes());
        }
    }
}
