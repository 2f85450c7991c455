/*
 * Binds the fragment_location_search_suggestions layout, whose root is a ConstraintLayout. inflate
 * creates the tree and hands its root to bind, which looks up eleven children by id in a fixed
 * order and throws, naming the first one missing. Nine of them become public fields: the
 * continue-with-postcode text, group and label, the error image, the suggestion list, the
 * invalid-postcode warning icon and text, the progress indicator and the search overlay. The
 * search box and suggestion divider must exist but are kept in no field. getRoot returns the root
 * that was passed to bind.
 */
package app.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renvalio.location.R;
import com.renvalio.piewidgets.JetSearchOverlay;
import com.renvalio.widget.ImageErrorView;

public final class LocationSearchSuggestionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continueWithPostcodeCta;

  /**
   * Group is a ConstraintLayout helper, so changing its visibility changes the visibility of every
   * view it references at once.
   */
  @NonNull
  public final Group continueWithPostcodeFooter;

  @NonNull
  public final TextView continueWithPostcodeLabel;

  @NonNull
  public final ImageErrorView imageErrorView;

  @NonNull
  public final RecyclerView locationSuggestionsList;

  @NonNull
  public final ImageView postCodeInvalidWarningIcon;

  @NonNull
  public final TextView postCodeInvalidWarningText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final JetSearchOverlay searchOverlay;

  /**
   * The constructor takes all eleven looked-up views plus the root, but stores only the root and
   * nine of the views.
   */
  private LocationSearchSuggestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueWithPostcodeCta,
      @NonNull Group continueWithPostcodeFooter,
      @NonNull TextView continueWithPostcodeLabel,
      @NonNull ImageErrorView imageErrorView,
      @NonNull RecyclerView locationSuggestionsList,
      @NonNull ImageView postCodeInvalidWarningIcon,
      @NonNull TextView postCodeInvalidWarningText,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull LinearLayout searchBox,
      @NonNull JetSearchOverlay searchOverlay,
      @NonNull View suggestionDivider) {
    this.rootView = rootView;
    this.continueWithPostcodeCta = continueWithPostcodeCta;
    this.continueWithPostcodeFooter = continueWithPostcodeFooter;
    this.continueWithPostcodeLabel = continueWithPostcodeLabel;
    this.imageErrorView = imageErrorView;
    this.locationSuggestionsList = locationSuggestionsList;
    this.postCodeInvalidWarningIcon = postCodeInvalidWarningIcon;
    this.postCodeInvalidWarningText = postCodeInvalidWarningText;
    this.progressIndicator = progressIndicator;
    this.searchOverlay = searchOverlay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSearchSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the ConstraintLayout root even though it is not attached
    // here; the root is added to parent afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location_search_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSearchSuggestionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId:
    {
      id = R.id.continue_with_postcode_cta;
      TextView continueWithPostcodeCta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueWithPostcodeCta == null) {
        break missingId;
      }

      id = R.id.continue_with_postcode_footer;
      // Group extends View, so findChildViewById can return it like any other child, even though
      // it draws nothing of its own.
      Group continueWithPostcodeFooter = (Group) ViewBindings.findChildViewById(rootView, id);
      if (continueWithPostcodeFooter == null) {
        break missingId;
      }

      id = R.id.continue_with_postcode_label;
      TextView continueWithPostcodeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueWithPostcodeLabel == null) {
        break missingId;
      }

      id = R.id.image_error_view;
      ImageErrorView imageErrorView = (ImageErrorView) ViewBindings.findChildViewById(rootView, id);
      if (imageErrorView == null) {
        break missingId;
      }

      id = R.id.location_suggestions_list;
      RecyclerView locationSuggestionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (locationSuggestionsList == null) {
        break missingId;
      }

      id = R.id.postCodeInvalidWarningIcon;
      ImageView postCodeInvalidWarningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (postCodeInvalidWarningIcon == null) {
        break missingId;
      }

      id = R.id.postCodeInvalidWarningText;
      TextView postCodeInvalidWarningText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postCodeInvalidWarningText == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // searchBox must be present as a LinearLayout even though no field keeps it, so removing it
      // from the layout makes bind throw.
      id = R.id.searchBox;
      LinearLayout searchBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_overlay;
      JetSearchOverlay searchOverlay = (JetSearchOverlay) ViewBindings.findChildViewById(rootView, id);
      if (searchOverlay == null) {
        break missingId;
      }

      id = R.id.suggestionDivider;
      View suggestionDivider = ViewBindings.findChildViewById(rootView, id);
      if (suggestionDivider == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all eleven lookups pass, so a missing
      // child is reported before a wrong root type.
      return new LocationSearchSuggestionsBinding((ConstraintLayout) rootView, continueWithPostcodeCta, continueWithPostcodeFooter, continueWithPostcodeLabel, imageErrorView, locationSuggestionsList, postCodeInvalidWarningIcon, postCodeInvalidWarningText, progressIndicator, searchBox, searchOverlay, suggestionDivider);
    }
    // Example: if postCodeInvalidWarningIcon and searchBox are both absent, the lookups stop at
    // postCodeInvalidWarningIcon, which comes sixth, and the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
