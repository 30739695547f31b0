/*
 * Wraps the views of the about-screen layout so callers reach each child through a typed field
 * instead of looking it up by ID. Either inflate the layout through one of the two inflate
 * methods, or pass an already inflated root to bind; both paths end in bind. bind resolves every
 * required child in a fixed order and stops at the first one it cannot find. The resulting object
 * holds one final reference per child plus the root ConstraintLayout, which getRoot returns.
 */
package com.draromex.utillib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;

public final class AboutActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView agreementText;

  @NonNull
  public final AppCompatTextView checkVersionText;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final AppCompatTextView contactText;

  @NonNull
  public final AppCompatImageView feedbackIcon;

  @NonNull
  public final View feedbackDivider;

  @NonNull
  public final AppCompatTextView feedbackText;

  @NonNull
  public final AppCompatImageView logoIcon;

  @NonNull
  public final AppCompatTextView pingText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView topText;

  @NonNull
  public final AppCompatTextView versionText;

  /**
   * The parameter order differs from the field order; bind passes arguments in this parameter
   * order, so both must change together if a view is added or removed.
   */
  private AboutActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView feedbackIcon, @NonNull AppCompatImageView logoIcon,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView agreementText,
      @NonNull AppCompatTextView checkVersionText, @NonNull TextView companyText,
      @NonNull AppCompatTextView contactText, @NonNull AppCompatTextView feedbackText,
      @NonNull AppCompatTextView pingText, @NonNull AppCompatTextView topText,
      @NonNull AppCompatTextView versionText, @NonNull View feedbackDivider) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.checkVersionText = checkVersionText;
    this.companyText = companyText;
    this.contactText = contactText;
    this.feedbackIcon = feedbackIcon;
    this.feedbackDivider = feedbackDivider;
    this.feedbackText = feedbackText;
    this.logoIcon = logoIcon;
    this.pingText = pingText;
    this.toolbar = toolbar;
    this.topText = topText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters from the root tag are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens manually below. So attachToParent true requires
    // a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its resource ID into id before searching, so when a break leaves the
    // block, id still names the view that was missing and the error message below reports it.
    missingId: {
      id = R.id.iv_feedback;
      AppCompatImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_check_version;
      AppCompatTextView checkVersionText = ViewBindings.findChildViewById(rootView, id);
      if (checkVersionText == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      AppCompatTextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      AppCompatTextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.tv_ping;
      AppCompatTextView pingText = ViewBindings.findChildViewById(rootView, id);
      if (pingText == null) {
        break missingId;
      }

      id = R.id.tv_top;
      AppCompatTextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.v_feedback;
      View feedbackDivider = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind only works on a view whose root is that
      // type; any other root throws ClassCastException even when every child is found.
      return new AboutActivityBinding((ConstraintLayout) rootView, feedbackIcon, logoIcon, toolbar,
          agreementText, checkVersionText, companyText, contactText, feedbackText, pingText, topText,
          versionText, feedbackDivider);
    }
    // Reached only through a break, when one child lookup returned null; the numeric ID is turned
    // into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
