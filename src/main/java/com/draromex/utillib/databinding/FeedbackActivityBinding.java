/*
 * Exposes the feedback_activity form as fields resolved once by id: two text inputs, three type
 * radio buttons, a submit view and the toolbar. Either inflate overload hands the new root to
 * bind, which looks up seven ids in a fixed order and stops at the first absent one, throwing a
 * NullPointerException with its resource name. A returned binding has all seven fields set, and
 * the private constructor leaves bind as the only way to get an instance.
 */
package com.draromex.utillib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;

/**
 * Binding for the feedback_activity layout: the type choice, the two inputs and submit.
 */
public final class FeedbackActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final RadioButton firstTypeRadio;

  @NonNull
  public final RadioButton secondTypeRadio;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final RadioButton thirdTypeRadio;

  @NonNull
  public final Toolbar toolbar;

  private FeedbackActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText contactInput,
      @NonNull EditText contentInput, @NonNull RadioButton firstTypeRadio,
      @NonNull RadioButton secondTypeRadio, @NonNull TextView submitButton,
      @NonNull RadioButton thirdTypeRadio, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contactInput = contactInput;
    this.contentInput = contentInput;
    this.firstTypeRadio = firstTypeRadio;
    this.secondTypeRadio = secondTypeRadio;
    this.submitButton = submitButton;
    this.thirdTypeRadio = thirdTypeRadio;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies the root's layout params; the root is only attached if the flag
    // is set.
    View root = inflater.inflate(R.layout.feedback_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches the root's descendants and casts at the assignment, so a view of
      // another type under one of these ids throws ClassCastException rather than the
      // NullPointerException below.
      id = R.id.contact_input;
      EditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.content_input;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.first_type_radio;
      RadioButton firstTypeRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstTypeRadio == null) {
        break missingId;
      }

      id = R.id.second_type_radio;
      RadioButton secondTypeRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondTypeRadio == null) {
        break missingId;
      }

      id = R.id.submit_button;
      // Any TextView subclass, such as a Button, satisfies this cast.
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.third_type_radio;
      RadioButton thirdTypeRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdTypeRadio == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast holds only if feedback_activity's root is one.
      return new FeedbackActivityBinding((LinearLayout) rootView, contactInput, contentInput,
          firstTypeRadio, secondTypeRadio, submitButton, thirdTypeRadio, toolbar);
    }
    // A layout with both inputs but no first_type_radio reports first_type_radio, and the four
    // later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
