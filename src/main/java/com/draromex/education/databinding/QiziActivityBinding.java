/*
 * Binds the qizi_activity layout: a ConstraintLayout root holding a RecyclerView and a Toolbar.
 * The inflate overloads produce the root and hand it to bind. bind resolves both views by id and
 * constructs the holder only when both are found; otherwise it throws with the missing id's name.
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

public final class QiziActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvQizi;

  /**
   * The AppCompat Toolbar class; a view with this id of another class fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private QiziActivityBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvQizi,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvQizi = rvQizi;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QiziActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QiziActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false; parent, if given, only provides layout parameters.
    View root = inflater.inflate(R.layout.qizi_activity, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QiziActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      // rv_qizi is checked before toolbar, so it is the name reported when both are missing.
      id = R.id.rv_qizi;
      RecyclerView rvQizi = ViewBindings.findChildViewById(rootView, id);
      if (rvQizi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new QiziActivityBinding((ConstraintLayout) rootView, rvQizi, toolbar);
    }
    // Converts the failed id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
