/*
 * Binds the main_er_item layout: a ConstraintLayout root holding a RoundedImageView iv_image and a
 * TextView tv_title. inflate creates the view tree unattached and optionally adds it to a parent.
 * It then calls bind, which resolves both children by id and throws on the first one missing.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zcwl.xiangqi.R;

public final class MainErItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundedImageView. If a view with this id had another type, the assignment from
   * findChildViewById in bind would throw a ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, with both children found.
   */
  private MainErItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView ivImage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainErItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainErItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attachment happens only through addView when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main_er_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainErItemBinding bind(@NonNull View rootView) {
    int id;
    // iv_image is checked before tv_title. id keeps the id of the lookup that failed, so the
    // message names that view.
    missingId: {
      id = R.id.iv_image;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new MainErItemBinding((ConstraintLayout) rootView, ivImage, tvTitle);
    }
    // Reached only through a break. The stored int id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
