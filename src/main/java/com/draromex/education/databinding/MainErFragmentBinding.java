/*
 * Binds the main_er_fragment layout: a ConstraintLayout root with an rv_gif RecyclerView, a
 * tl_category TabLayout and a tv_top TextView. inflate produces the view tree unattached and
 * optionally adds it to a parent. It then defers to bind, which resolves the three children by id
 * in turn and throws for the first one missing.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zcwl.xiangqi.R;

public final class MainErFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGif;

  @NonNull
  public final TabLayout tlCategory;

  @NonNull
  public final TextView tvTop;

  /**
   * Private, so instances exist only after bind has found all three children, and every field is
   * non-null.
   */
  private MainErFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvGif,
      @NonNull TabLayout tlCategory, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.rvGif = rvGif;
    this.tlCategory = tlCategory;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainErFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and its layout_* attributes
    // are not applied against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainErFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used here only to build the root's layout params. The root
    // joins it only through the addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.main_er_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainErFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rv_gif, then tl_category, then tv_top. id is reassigned before each, so after a
    // break it holds the id of the first view missing.
    missingId: {
      id = R.id.rv_gif;
      RecyclerView rvGif = ViewBindings.findChildViewById(rootView, id);
      if (rvGif == null) {
        break missingId;
      }

      id = R.id.tl_category;
      TabLayout tlCategory = ViewBindings.findChildViewById(rootView, id);
      if (tlCategory == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new MainErFragmentBinding((ConstraintLayout) rootView, rvGif, tlCategory, tvTop);
    }
    // getResourceName turns the stored int id into a resource name, so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
