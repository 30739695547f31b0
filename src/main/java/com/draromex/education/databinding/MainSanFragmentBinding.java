/*
 * Binds the main_san_fragment layout, whose ConstraintLayout root holds two RecyclerViews and two
 * text views. Both inflate overloads inflate the layout detached, optionally add it to a parent,
 * and delegate to bind. bind checks the four ids in order and returns an instance only when every
 * one is present; otherwise it throws, naming the first missing id.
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

import com.zcwl.xiangqi.R;

public final class MainSanFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both list fields are non-null once constructed; any adapter or layout manager must be set by
   * the caller.
   */
  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvTop;

  private MainSanFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBottom, @NonNull RecyclerView rvTop, @NonNull TextView tvOne,
      @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.rvBottom = rvBottom;
    this.rvTop = rvTop;
    this.tvOne = tvOne;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with a parent, the inflater attaches nothing; parent only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.main_san_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSanFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      // Lookup order decides which id the exception reports when several views are missing:
      // rv_bottom is checked before rv_top.
      id = R.id.rv_bottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      // The tv_1 id fills the field tvOne.
      id = R.id.tv_1;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is a different layout type than ConstraintLayout.
      return new MainSanFragmentBinding((ConstraintLayout) rootView, rvBottom, rvTop, tvOne, tvTop);
    }
    // id still holds the failed lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
