/*
 * Holds the toolbar and the ImageViewTouch zoomable image of the image_activity layout. bind looks
 * up the image first and then the toolbar. It throws with the resource name of the first one it
 * cannot find, so it never returns a binding with a null field.
 */
package com.draromex.showlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.showlib.R;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Binding for the image_activity layout: the toolbar and the zoomable image.
 */
public final class ImageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewTouch iv;

  @NonNull
  public final Toolbar toolbar;

  private ImageActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageViewTouch iv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.iv = iv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching happens in the next step,
    // which calls addView on the parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so once a break happens it still holds the id of the view
    // that was absent.
    missingId: {
      id = R.id.iv;
      ImageViewTouch iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a LinearLayout fails here with
      // ClassCastException.
      return new ImageActivityBinding((LinearLayout) rootView, iv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
