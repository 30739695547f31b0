/*
 * Holds the views of the video_hou_activity layout: toolbar, video list, empty-state text and the
 * edit bar with its select-all and delete texts. bind checks six child views in a fixed order and
 * throws with the resource name of the first one missing. As a result, a layout that matches only
 * in part never yields a binding with null fields.
 */
package com.draromex.showlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.showlib.R;

/**
 * Binding for the video_hou_activity layout: the watch-later list, its empty text and the edit bar.
 */
public final class VideoHouActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEmpty;

  private VideoHouActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutEdit,
      @NonNull RecyclerView rvVideo, @NonNull Toolbar toolbar, @NonNull TextView tvSelectAll,
      @NonNull TextView tvDelete, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.layoutEdit = layoutEdit;
    this.rvVideo = rvVideo;
    this.toolbar = toolbar;
    this.tvSelectAll = tvSelectAll;
    this.tvDelete = tvDelete;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoHouActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoHouActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the root during inflation. Attaching is a separate
    // addView call below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.video_hou_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoHouActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup. When a view is absent, the break leaves id pointing at
    // it, and the message names it by resource name.
    missingId: {
      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Argument order must follow the constructor. tvSelectAll, tvDelete and tvEmpty are all
      // TextViews, so a swap would compile and bind the wrong views.
      return new VideoHouActivityBinding((LinearLayout) rootView, layoutEdit, rvVideo, toolbar,
          tvSelectAll, tvDelete, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
