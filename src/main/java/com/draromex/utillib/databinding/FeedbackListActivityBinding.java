/*
 * Exposes the feedback_list_activity toolbar, swipe-to-refresh container, feedback list and
 * empty-state text as fields resolved once by id. Inflation passes the root to bind, which
 * resolves tv_empty, refresh_layout, rv_feedback and toolbar in that order. It returns a binding
 * only when all four are present and otherwise throws a NullPointerException naming the first one
 * absent.
 */
package com.draromex.utillib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;

/**
 * Binding for the feedback_list_activity layout: toolbar, refreshable list and empty text.
 */
public final class FeedbackListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvFeedback;

  @NonNull
  public final Toolbar toolbar;

  private FeedbackListActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvFeedback,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.refreshLayout = refreshLayout;
    this.rvFeedback = rvFeedback;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given but attachToParent false, parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.feedback_list_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_feedback;
      // The search goes through every descendant of the root, so rv_feedback is found even when
      // nested inside another child such as refresh_layout.
      RecyclerView rvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedback == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws ClassCastException.
      return new FeedbackListActivityBinding((LinearLayout) rootView, tvEmpty, refreshLayout,
          rvFeedback, toolbar);
    }
    // id is the first absent one: a root lacking refresh_layout yields its name, and rv_feedback
    // and toolbar go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
