/*
 * Exposes the contact_activity toolbar, QQ number text and its button as fields resolved once by
 * id. Callers inflate through either overload or pass an existing root to bind. bind checks
 * qq_button, qq_text and toolbar in that order, and returns a binding only when all three are
 * found; otherwise it throws with the first absent id's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;

/**
 * Binding for the contact_activity layout: the toolbar, the QQ number and its copy button.
 */
public final class ContactActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView qqButton;

  @NonNull
  public final TextView qqText;

  @NonNull
  public final Toolbar toolbar;

  private ContactActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView qqButton,
      @NonNull TextView qqText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.qqButton = qqButton;
    this.qqText = qqText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the root's layout params come from it, even though the root is not
    // attached here.
    View root = inflater.inflate(R.layout.contact_activity, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qq_button;
      TextView qqButton = ViewBindings.findChildViewById(rootView, id);
      if (qqButton == null) {
        break missingId;
      }

      id = R.id.qq_text;
      TextView qqText = ViewBindings.findChildViewById(rootView, id);
      if (qqText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The found view is cast to the appcompat Toolbar at this assignment, so a platform Toolbar
      // under this id would throw ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ContactActivityBinding((LinearLayout) rootView, qqButton, qqText, toolbar);
    }
    // For a root lacking qq_text, id is still R.id.qq_text here and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
