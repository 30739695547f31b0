/*
 * Holds the views of the video_activity layout: the player, the banner container, the
 * recommendation list and eight text views. bind looks up eleven child views in a fixed order and
 * throws with the resource name of the first one missing. layoutRoot is not looked up but is taken
 * from the root view itself.
 */
package com.draromex.showlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.showlib.R;
import com.draromex.showlib.video.MyVideoView;

/**
 * Binding for the video_activity layout: the player, the video's texts and toggles, ads and list.
 */
public final class VideoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutBanner;

  /**
   * The same object as rootView, so changes made through layoutRoot and through getRoot() affect
   * one view.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvCai;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHou;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvShou;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvView;

  @NonNull
  public final TextView tvZan;

  @NonNull
  public final MyVideoView videoView;

  private VideoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutBanner, @NonNull ConstraintLayout layoutRoot,
      @NonNull RecyclerView rvRecommend, @NonNull TextView tvCai, @NonNull TextView tvDate,
      @NonNull TextView tvHou, @NonNull TextView tvDesc, @NonNull TextView tvShou,
      @NonNull TextView tvTitle, @NonNull TextView tvView, @NonNull TextView tvZan,
      @NonNull MyVideoView videoView) {
    this.rootView = rootView;
    this.layoutBanner = layoutBanner;
    this.layoutRoot = layoutRoot;
    this.rvRecommend = rvRecommend;
    this.tvCai = tvCai;
    this.tvDate = tvDate;
    this.tvHou = tvHou;
    this.tvDesc = tvDesc;
    this.tvShou = tvShou;
    this.tvTitle = tvTitle;
    this.tvView = tvView;
    this.tvZan = tvZan;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it. Attaching is done separately
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so after a break id holds the id of the missing
    // view for the message below.
    missingId: {
      id = R.id.layout_banner;
      FrameLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      // Taken from the root itself rather than found by id. The cast throws ClassCastException if
      // the root is not a ConstraintLayout, before the remaining views are checked.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_cai;
      TextView tvCai = ViewBindings.findChildViewById(rootView, id);
      if (tvCai == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hou;
      TextView tvHou = ViewBindings.findChildViewById(rootView, id);
      if (tvHou == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_shou;
      TextView tvShou = ViewBindings.findChildViewById(rootView, id);
      if (tvShou == null) {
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

      id = R.id.tv_zan;
      TextView tvZan = ViewBindings.findChildViewById(rootView, id);
      if (tvZan == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The found view is assigned as MyVideoView, so the view with this id must be that class or
      // a subclass for the assignment to succeed.
      MyVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Argument order must follow the constructor, which takes eight TextViews in a row. Swapping
      // two of them would still compile but would bind the wrong text views.
      return new VideoActivityBinding((ConstraintLayout) rootView, layoutBanner, layoutRoot,
          rvRecommend, tvCai, tvDate, tvHou, tvDesc, tvShou, tvTitle, tvView, tvZan, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
