/*
 * Holds typed references to the views of the main_home_fragment layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, and bind can also take a root that was
 * inflated elsewhere. bind looks up six child views by id and calls the private constructor only
 * when all six are found, so every public field of an instance is non-null.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zcwl.xiangqi.R;

public final class MainHomeFragmentBinding implements ViewBinding {
  /**
   * Kept private; callers reach this root through getRoot, which returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHome1;

  @NonNull
  public final ImageView ivHome2;

  @NonNull
  public final RecyclerView rvJing;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final ViewPager2 vpBanner;

  private MainHomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHome1,
      @NonNull ImageView ivHome2, @NonNull RecyclerView rvJing, @NonNull TextView tvOne,
      @NonNull TextView tvMore, @NonNull ViewPager2 vpBanner) {
    this.rootView = rootView;
    this.ivHome1 = ivHome1;
    this.ivHome2 = ivHome2;
    this.rvJing = rvJing;
    this.tvOne = tvOne;
    this.tvMore = tvMore;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not added to any
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout
    // parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.main_home_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // Each lookup sets id before it searches, so leaving the block early keeps the id of the first
    // view not found. For example, if iv_home_2 is absent, the lookups from rv_jing onward never
    // run and the message names iv_home_2.
    missingId: {
      id = R.id.iv_home_1;
      ImageView ivHome1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHome1 == null) {
        break missingId;
      }

      id = R.id.iv_home_2;
      ImageView ivHome2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHome2 == null) {
        break missingId;
      }

      id = R.id.rv_jing;
      RecyclerView rvJing = ViewBindings.findChildViewById(rootView, id);
      if (rvJing == null) {
        break missingId;
      }

      // The tv_1 id is exposed as the field tvOne.
      id = R.id.tv_1;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new MainHomeFragmentBinding((ConstraintLayout) rootView, ivHome1, ivHome2, rvJing,
          tvOne, tvMore, vpBanner);
    }
    // getResourceName returns a name of the form package:id/entry, so the message shows that name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
