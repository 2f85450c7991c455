/*
 * Binds the guest registration layout, R.layout.fragment_guest_registration, to typed references
 * for its buttons, name and email fields, terms text, toolbar and guest flipper. inflate creates
 * the view tree and passes its root to bind, which locates nineteen child views by id, one after
 * another, and throws on the first missing one. Ten references, the root included, are kept as
 * fields; the others must exist but are not retained. Callers reach the whole tree through
 * getRoot.
 */
package app.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.privomex.ui.view.JetEditText;
import com.renvalio.authorization.ui.R;

import viewbinding.ViewFinder;

public final class QuariDexBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton createGuestAccountButton;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final MaterialTextView termsConditionsLinks;

  @NonNull
  public final JetEditText emailEditText;

  @NonNull
  public final JetEditText firstNameEditText;

  @NonNull
  public final JetEditText lastNameEditText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewFlipper guestFlipper;

  /**
   * Apart from the root coming first, parameter order mirrors bind's lookup order; the three
   * JetEditText and several MaterialTextView parameters share types, so a misordered call still
   * compiles and assigns the wrong view.
   */
  private QuariDexBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton createGuestAccountButton, @NonNull MaterialButton loginButton,
      @NonNull MaterialButton signUpButton, @NonNull MaterialTextView termsConditionsLinks,
      @NonNull ScrollView containerContent, @NonNull FrameLayout containerProgress,
      @NonNull CircularProgressIndicator containerProgressBar,
      @NonNull MaterialTextView continueAsGuest, @NonNull JetEditText emailEditText,
      @NonNull JetEditText firstNameEditText, @NonNull JetEditText lastNameEditText,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull MaterialTextView infoHowContinue, @NonNull View leftDivider,
      @NonNull View rightDivider, @NonNull MaterialTextView textOr, @NonNull Toolbar toolbar,
      @NonNull ViewFlipper guestFlipper) {
    this.rootView = rootView;
    this.createGuestAccountButton = createGuestAccountButton;
    this.loginButton = loginButton;
    this.signUpButton = signUpButton;
    this.termsConditionsLinks = termsConditionsLinks;
    this.emailEditText = emailEditText;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.toolbar = toolbar;
    this.guestFlipper = guestFlipper;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, cast once at construction.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuariDexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the returned view is the layout's root, which bind must
    // receive; parent, when given, still provides the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_guest_registration, parent, false);
    // Attaching by hand after inflation keeps that root as the value handed to bind; a null parent
    // with attachToParent true throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuariDexBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // On any null lookup, control jumps past this block with the failed id, and reaching the
    // return inside means all nineteen views were found. If guideline and text_or are both absent,
    // only guideline is reported because it is checked first.
    missingId: {
      id = R.id.button_create_guest_account;
      MaterialButton createGuestAccountButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (createGuestAccountButton == null) {
        break missingId;
      }

      id = R.id.button_login;
      MaterialButton loginButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.button_sign_up;
      MaterialButton signUpButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_conditions_links;
      MaterialTextView termsConditionsLinks = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (termsConditionsLinks == null) {
        break missingId;
      }

      id = R.id.container_content;
      ScrollView containerContent = (ScrollView) ViewFinder.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_progress;
      FrameLayout containerProgress = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.container_progress_bar;
      CircularProgressIndicator containerProgressBar = (CircularProgressIndicator) ViewFinder.findChildViewById(rootView, id);
      if (containerProgressBar == null) {
        break missingId;
      }

      id = R.id.continue_as_guest;
      MaterialTextView continueAsGuest = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (continueAsGuest == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      JetEditText emailEditText = (JetEditText) ViewFinder.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.edittext_first_name;
      JetEditText firstNameEditText = (JetEditText) ViewFinder.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.edittext_last_name;
      JetEditText lastNameEditText = (JetEditText) ViewFinder.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      // Both guidelines are required like any other view here, so a layout lacking either id makes
      // bind throw.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewFinder.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewFinder.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.info_how_continue;
      MaterialTextView infoHowContinue = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (infoHowContinue == null) {
        break missingId;
      }

      // The dividers are looked up as plain View, so a view of any type with these ids satisfies
      // the check and no cast can fail.
      id = R.id.left_divider;
      View leftDivider = ViewFinder.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = ViewFinder.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.text_or;
      MaterialTextView textOr = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (textOr == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewFlipper_guest;
      ViewFlipper guestFlipper = (ViewFlipper) ViewFinder.findChildViewById(rootView, id);
      if (guestFlipper == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup succeeded, so a root of
      // another type passes all checks and then fails with ClassCastException.
      return new QuariDexBinding((LinearLayout) rootView, createGuestAccountButton,
          loginButton, signUpButton, termsConditionsLinks, containerContent, containerProgress,
          containerProgressBar, continueAsGuest, emailEditText, firstNameEditText, lastNameEditText,
          guideline, guideline2, infoHowContinue, leftDivider, rightDivider, textOr, toolbar,
          guestFlipper);
    }
    // id holds the last value assigned before the break, which is the missing view, so the message
    // names it; when only the guest flipper is absent it ends in id/viewFlipper_guest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
