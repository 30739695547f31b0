// Plain stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served here).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A generated binding: holds the views of one layout.
 */
public interface ViewBinding {
    /**
     * The outermost view of the bound layout.
     */
    @NonNull
    View getRoot();
}
