// Plain stand-in for moe.codeest.enviews.ENPlayView (enviews, not served here): the animated play
// button, here a plain view.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
