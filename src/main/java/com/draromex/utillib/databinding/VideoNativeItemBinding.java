/*
 * Binds the video_native_item layout, a LinearLayout row holding a cover image, a menu icon, a
 * title and a view-count text. inflate creates the row, optionally adds it to a parent, and passes
 * the root to bind. bind looks the four children up by id in a fixed order and takes the root
 * itself as layoutItem. It either returns a binding with every field set or throws a
 * NullPointerException naming the missing id.
 */
package com.draromex.utillib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;

/**
 * Binding for one video_native_item row: a cover, a title, the view count and a menu icon. The
 * root itself has the id layout_item.
 */
public final class VideoNativeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMenu;

  /**
   * Refers to the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvView;

  private VideoNativeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivMenu, @NonNull LinearLayout layoutItem, @NonNull TextView tvTitle,
      @NonNull TextView tvView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivMenu = ivMenu;
    this.layoutItem = layoutItem;
    this.tvTitle = tvTitle;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoNativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoNativeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.video_native_item, parent, false);
    if (attachToParent) {
      // addView is called on parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoNativeItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; the message after the block is built from it.
    int id;
    // The first missing view is the one reported.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // layout_item is the root, so it is not looked up.
      LinearLayout layoutItem = (LinearLayout) rootView;

      // The layout_item step cannot break, so id still names iv_menu there and only moves on here.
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

      // rootView is passed twice, as the root and as layoutItem. The cast fails with
      // ClassCastException if it is not a LinearLayout.
      return new VideoNativeItemBinding((LinearLayout) rootView, ivCover, ivMenu, layoutItem,
          tvTitle, tvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
