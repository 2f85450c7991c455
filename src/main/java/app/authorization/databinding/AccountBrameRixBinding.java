/*
 * Binds the views of the adaptive login layout to typed fields so callers can reach them without
 * repeated lookups. inflate builds the layout from
 * R.layout.global_fragment_account_adaptive_login, attaches it if asked, and passes the root to
 * bind. bind looks up each required view by id in a fixed order and throws on the first one that
 * is absent. The included social progress area gets its own SocialProgressBinding, so its inner
 * required view is checked as well.
 */
package app.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvalio.authorization.ui.AutoCompleteWithHintTextView;
import com.renvalio.authorization.ui.R;
import com.renvalio.widget.ColoredDrawableProgressBar;

import viewbinding.ViewFinder;

public final class AccountBrameRixBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView termsConditionsLinks;

  @NonNull
  public final AutoCompleteWithHintTextView emailEditText;

  @NonNull
  public final TextView emailErrorLabel;

  @NonNull
  public final SocialProgressBinding socialProgressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Receives every view that bind located but stores only the root and the seven public views, so
   * the remaining views are required to exist but are not kept.
   */
  private AccountBrameRixBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button continueButton,
      @NonNull TextView smartLockAutoFillButton, @NonNull TextView termsConditionsLinks,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull NestedScrollView containerContent, @NonNull FrameLayout container,
      @NonNull FrameLayout containerProgress, @NonNull ColoredDrawableProgressBar progressBar,
      @NonNull CoordinatorLayout coordinator, @NonNull AutoCompleteWithHintTextView emailEditText,
      @NonNull ImageView headerImage, @NonNull TextView labelEmail,
      @NonNull TextView emailErrorLabel, @NonNull SocialProgressBinding socialProgressBar,
      @NonNull Space space, @NonNull Toolbar toolbar, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.termsConditionsLinks = termsConditionsLinks;
    this.emailEditText = emailEditText;
    this.emailErrorLabel = emailErrorLabel;
    this.socialProgressBar = socialProgressBar;
    this.toolbar = toolbar;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Returns the same top-level FrameLayout that was passed to bind.
   */
  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AccountBrameRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so LayoutInflater returns the layout's own root
    // rather than parent, and parent still supplies layout parameters; bind needs that root
    // because it casts it to FrameLayout.
    View root = inflater.inflate(R.layout.global_fragment_account_adaptive_login, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBrameRixBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, and a
    // full success returns from inside. Lookups run in a fixed order, so with both button_continue
    // and toolbar absent the error names button_continue.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_continue;
      Button continueButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.button_smart_lock_auto_fill;
      TextView smartLockAutoFillButton = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (smartLockAutoFillButton == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_conditions_links;
      TextView termsConditionsLinks = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (termsConditionsLinks == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.container_content;
      NestedScrollView containerContent = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // The root itself is the container, so no lookup or null check is done for it; a root that
      // is not a FrameLayout fails here with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.container_progress;
      FrameLayout containerProgress = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.container_progress_bar;
      ColoredDrawableProgressBar progressBar = (ColoredDrawableProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewFinder.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      AutoCompleteWithHintTextView emailEditText = (AutoCompleteWithHintTextView) ViewFinder.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.imageview_header;
      ImageView headerImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.label_email;
      TextView labelEmail = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.label_email_error;
      TextView emailErrorLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (emailErrorLabel == null) {
        break missingId;
      }

      id = R.id.social_progress_bar;
      // Fetched as a plain View because it is the root of the included social progress layout,
      // which is bound separately below.
      View socialProgressBar = ViewFinder.findChildViewById(rootView, id);
      if (socialProgressBar == null) {
        break missingId;
      }
      // This nested bind throws on its own if progress_bar_social is missing inside, and the
      // message then names that inner id rather than social_progress_bar.
      SocialProgressBinding binding_socialProgressBar = SocialProgressBinding.bind(socialProgressBar);

      id = R.id.space;
      Space space = (Space) ViewFinder.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = (ViewFlipper) ViewFinder.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Argument order must match the constructor, since several parameters share the type
      // TextView and a swapped pair would still compile.
      return new AccountBrameRixBinding((FrameLayout) rootView, appBarLayout, continueButton,
          smartLockAutoFillButton, termsConditionsLinks, collapsingToolbar, containerContent,
          container, containerProgress, progressBar, coordinator, emailEditText, headerImage,
          labelEmail, emailErrorLabel, binding_socialProgressBar, space, toolbar, viewFlipper);
    }
    // Resolves the numeric id to its full resource name for the message;
    // Resources.NotFoundException is thrown instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
