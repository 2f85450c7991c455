/*
 * View binding for the orders brand-signup layout. inflate() inflates
 * R.layout.orders_view_brand_signup and hands the root to bind(). bind() looks up seven required
 * child views by id and keeps them in final fields beside the root ConstraintLayout. If any view
 * is missing, bind() throws a NullPointerException that names the missing resource, so the layout
 * and this class must change together.
 */
package app.orders.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.renvalio.orders.R;

import androidx.viewbinding.ViewBindings;

public final class BrandSignupBinding {
  private final ConstraintLayout rootView;

  public final ImageView brandSignupBackground;

  public final MaterialButton brandSignupButton;

  public final MaterialTextView brandSignupButtonSuffix;

  public final ImageView brandSignupLogo;

  public final MaterialTextView privacyText;

  /**
   * Bound to the id brand_signup_text; the field name does not follow the id.
   */
  public final MaterialTextView bodyText;

  public final MaterialTextView titleText;

  private BrandSignupBinding(ConstraintLayout rootView,
      ImageView backgroundImage, MaterialButton signupButton,
      MaterialTextView signupButtonSuffix, ImageView logoImage,
      MaterialTextView privacyText, MaterialTextView bodyText,
      MaterialTextView titleText) {
    this.rootView = rootView;
    this.brandSignupBackground = backgroundImage;
    this.brandSignupButton = signupButton;
    this.brandSignupButtonSuffix = signupButtonSuffix;
    this.brandSignupLogo = logoImage;
    this.privacyText = privacyText;
    this.bodyText = bodyText;
    this.titleText = titleText;
  }

  /**
   * Returns the same view that was passed to bind(), already cast to ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }


  public static BrandSignupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and then added by hand, so bind()
    // receives the inflated root rather than the parent. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.orders_view_brand_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrandSignupBinding bind(View rootView) {
    int id;
    // Labeled block: each lookup stores its id before the null check. A break therefore leaves id
    // pointing at the first missing view, and the code after the block uses it to build the
    // message.
    missingId: {
      id = R.id.brand_signup_background;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.brand_signup_button;
      MaterialButton signupButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.brand_signup_button_suffix;
      MaterialTextView signupButtonSuffix = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (signupButtonSuffix == null) {
        break missingId;
      }

      id = R.id.brand_signup_logo;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.brand_signup_privacy_text;
      MaterialTextView privacyText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.brand_signup_text;
      MaterialTextView bodyText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.brand_signup_title;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This line is reached only when all seven views were found. The cast assumes the layout
      // root is a ConstraintLayout and throws ClassCastException for any other root type.
      return new BrandSignupBinding((ConstraintLayout) rootView, backgroundImage, signupButton,
          signupButtonSuffix, logoImage, privacyText, bodyText, titleText);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows, for
    // example, the id/brand_signup_logo entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
