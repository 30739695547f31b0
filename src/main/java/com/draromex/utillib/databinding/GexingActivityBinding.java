/*
 * Exposes the gexing_activity toolbar and its personalised switch as fields resolved once by id.
 * Both inflate overloads pass the new root to bind, which finds switch_personalized and then
 * toolbar. It either returns a binding holding both or throws a NullPointerException naming the
 * first id not found.
 */
package com.draromex.utillib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;

/**
 * Binding for the gexing_activity layout: the toolbar and the personalised-ads switch.
 */
public final class GexingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchPersonalized;

  @NonNull
  public final Toolbar toolbar;

  private GexingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchPersonalized, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.switchPersonalized = switchPersonalized;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GexingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GexingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if any, only provides layout params until the flag below decides
    // attaching.
    View root = inflater.inflate(R.layout.gexing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GexingActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switch_personalized;
      // The result is cast to SwitchCompat here, so a platform Switch under this id throws
      // ClassCastException.
      SwitchCompat switchPersonalized = ViewBindings.findChildViewById(rootView, id);
      if (switchPersonalized == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires gexing_activity's root to be a LinearLayout.
      return new GexingActivityBinding((LinearLayout) rootView, switchPersonalized, toolbar);
    }
    // With the switch absent, id is still R.id.switch_personalized and the toolbar is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
