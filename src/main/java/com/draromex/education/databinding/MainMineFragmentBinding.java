/*
 * Binds the main_mine_fragment layout: a ConstraintLayout root with one FrameLayout and six text
 * views. inflate builds the root and calls bind. bind resolves the seven children in a fixed order
 * and stops at the first id it cannot find. It throws with that id's resource name, so a partly
 * matching layout never yields an instance. Once constructed, the fields are final and non-null,
 * and getRoot returns the root that bind received.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zcwl.xiangqi.R;

public final class MainMineFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, a ViewGroup, so callers can add child views to it directly.
   */
  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvHou;

  @NonNull
  public final TextView tvShou;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final TextView tvYinsi;

  /**
   * Parameters follow the order in which bind finds the views, which is alphabetical by id.
   */
  private MainMineFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutAd, @NonNull TextView tvAbout, @NonNull TextView tvClear,
      @NonNull TextView tvHou, @NonNull TextView tvShou, @NonNull TextView tvTop,
      @NonNull TextView tvYinsi) {
    this.rootView = rootView;
    this.layoutAd = layoutAd;
    this.tvAbout = tvAbout;
    this.tvClear = tvClear;
    this.tvHou = tvHou;
    this.tvShou = tvShou;
    this.tvTop = tvTop;
    this.tvYinsi = tvYinsi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, not passed to the inflater, so the root is created
    // detached either way.
    View root = inflater.inflate(R.layout.main_mine_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMineFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      // Lookups search inside rootView, so an id used in other layouts does not clash as long as
      // this layout contains it once.
      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_hou;
      TextView tvHou = ViewBindings.findChildViewById(rootView, id);
      if (tvHou == null) {
        break missingId;
      }

      id = R.id.tv_shou;
      TextView tvShou = ViewBindings.findChildViewById(rootView, id);
      if (tvShou == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Last lookup; if it fails, the exception names tv_yinsi even though all six earlier views
      // were found.
      id = R.id.tv_yinsi;
      TextView tvYinsi = ViewBindings.findChildViewById(rootView, id);
      if (tvYinsi == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new MainMineFragmentBinding((ConstraintLayout) rootView, layoutAd, tvAbout, tvClear,
          tvHou, tvShou, tvTop, tvYinsi);
    }
    // The resource name is looked up through rootView's resources, so the message reads
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
