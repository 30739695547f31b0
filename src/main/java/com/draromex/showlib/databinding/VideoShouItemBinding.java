/*
 * Gives callers the check box, cover, title and view-count views of one video_shou_item row as
 * fields, so each lookup by id happens once. Both inflate overloads build the row and pass its
 * root to bind. bind can also wrap a row inflated elsewhere, and it either returns a binding with
 * every field set or throws.
 */
package com.draromex.showlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.showlib.R;

/**
 * Binding for one video_shou_item row: a check box, a cover, a title and the view count.
 */
public final class VideoShouItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvView;

  private VideoShouItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoShouItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout params built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoShouItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.video_shou_item, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoShouItemBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view is the one reported.
    missingId: {
      id = R.id.cb_select;
      // Only rootView's descendants are searched, and the result is cast to CheckBox at this
      // assignment, so another view type under cb_select throws ClassCastException.
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new VideoShouItemBinding((LinearLayout) rootView, cbSelect, ivCover, tvTitle,
          tvView);
    }
    // id still holds the lookup that failed: with cb_select present and iv_cover absent, the
    // message names iv_cover and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
