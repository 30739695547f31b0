/*
 * Exposes the on_disagree_dialog text and its agree and disagree buttons as fields resolved once
 * by id. The inflate overloads build the tree and call bind, which resolves agree_button,
 * content_text and disagree_button in that order. It throws a NullPointerException naming the
 * first absent id, so any returned binding has all three set.
 */
package com.draromex.utillib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;

/**
 * Binding for the on_disagree_dialog layout: the second consent text and its two buttons.
 */
public final class OnDisagreeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView disagreeButton;

  private OnDisagreeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeButton,
      @NonNull TextView contentText, @NonNull TextView disagreeButton) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.contentText = contentText;
    this.disagreeButton = disagreeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnDisagreeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is detached and keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnDisagreeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater; the flag below decides it, and parent only shapes
    // layout params.
    View root = inflater.inflate(R.layout.on_disagree_dialog, parent, false);
    if (attachToParent) {
      // A null parent with the flag set throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnDisagreeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree_button;
      // Only descendants of the root are searched, and the result is cast to TextView at this
      // assignment.
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      TextView disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new OnDisagreeDialogBinding((LinearLayout) rootView, agreeButton, contentText,
          disagreeButton);
    }
    // For a root lacking only disagree_button, id is R.id.disagree_button and the message ends
    // with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
