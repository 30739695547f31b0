/*
 * Gives typed access to the buju_activity layout's ConstraintLayout root, its rv_pdf list and its
 * toolbar. inflate builds the layout unattached and can add it to a parent. It then hands the root
 * to bind, which looks up each required child by id and throws as soon as one is missing.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zcwl.xiangqi.R;

public final class BujuActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPdf;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances only come from bind, once both children have been found.
   */
  private BujuActivityBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvPdf,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvPdf = rvPdf;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BujuActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BujuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the layout's own root rather than the
    // parent. When attachToParent is true the root is added afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.buju_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BujuActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of the labelled block on its first missing view, with id still
    // holding that view's id. The lookups run rv_pdf, then toolbar.
    missingId: {
      id = R.id.rv_pdf;
      RecyclerView rvPdf = ViewBindings.findChildViewById(rootView, id);
      if (rvPdf == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type fails here
      // with a ClassCastException.
      return new BujuActivityBinding((ConstraintLayout) rootView, rvPdf, toolbar);
    }
    // Turns the stored int id into its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
