/*
 * Binds an existing view tree whose root is a LinearLayout; with no inflate method, the caller
 * must create the tree and pass its root to bind. Twelve children are looked up by id in a fixed
 * order, and any absence throws, naming the first missing id. Eight of them become public fields:
 * the button, the locate-me container and text, the progress bar, the banner, the toggle, the pin
 * and the icon. The guideline, button image, map container and pin offset must exist but are kept
 * in no field.
 */
package app.location.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.renvalio.location.R;
import com.renvalio.location.widget.ToggleView;

public final class ConfirmLocationBinding {
  @NonNull
  public final Button confirmLocationButton;

  @NonNull
  public final ConstraintLayout locateMeFab;

  @NonNull
  public final TextView locateMeText;

  @NonNull
  public final ProgressBar locationProgress;

  @NonNull
  public final CardView mapBanner;

  @NonNull
  public final ToggleView mapModeToggle;

  @NonNull
  public final ImageView mapPin;

  @NonNull
  public final ImageView myLocationIcon;

  /**
   * Only eight of the thirteen arguments are stored, and the root view is not among them, so this
   * binding has no getRoot.
   */
  private ConfirmLocationBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmLocationButton, @NonNull Guideline guideline,
      @NonNull ConstraintLayout locateMeFab, @NonNull TextView locateMeText,
      @NonNull ConstraintLayout locationButtonImage, @NonNull ProgressBar locationProgress,
      @NonNull FragmentContainerView map, @NonNull CardView mapBanner,
      @NonNull ToggleView mapModeToggle, @NonNull ImageView mapPin,
      @NonNull ImageView myLocationIcon, @NonNull View pinOffset) {
    this.confirmLocationButton = confirmLocationButton;
    this.locateMeFab = locateMeFab;
    this.locateMeText = locateMeText;
    this.locationProgress = locationProgress;
    this.mapBanner = mapBanner;
    this.mapModeToggle = mapModeToggle;
    this.mapPin = mapPin;
    this.myLocationIcon = myLocationIcon;
  }

  /**
   * Each cast matches the view class expected for that id; a view with the right id but the wrong
   * class throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ConfirmLocationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId:
    {
      id = R.id.confirmLocationButton;
      Button confirmLocationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmLocationButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.locateMeFab;
      ConstraintLayout locateMeFab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (locateMeFab == null) {
        break missingId;
      }

      id = R.id.locateMeText;
      TextView locateMeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locateMeText == null) {
        break missingId;
      }

      id = R.id.location_button_image;
      ConstraintLayout locationButtonImage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationButtonImage == null) {
        break missingId;
      }

      id = R.id.location_progress;
      ProgressBar locationProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (locationProgress == null) {
        break missingId;
      }

      // map must be present as a FragmentContainerView, although the binding keeps no reference to
      // it.
      id = R.id.map;
      FragmentContainerView map = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapBanner;
      CardView mapBanner = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (mapBanner == null) {
        break missingId;
      }

      id = R.id.map_mode_toggle;
      // The cast requires the layout to declare ToggleView, or a subclass of it, at
      // map_mode_toggle.
      ToggleView mapModeToggle = (ToggleView) ViewBindings.findChildViewById(rootView, id);
      if (mapModeToggle == null) {
        break missingId;
      }

      id = R.id.map_pin;
      ImageView mapPin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapPin == null) {
        break missingId;
      }

      id = R.id.my_location_icon;
      ImageView myLocationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myLocationIcon == null) {
        break missingId;
      }

      // pin_offset is accepted as any View, so no cast can fail for it.
      id = R.id.pin_offset;
      View pinOffset = ViewBindings.findChildViewById(rootView, id);
      if (pinOffset == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens only after all twelve lookups succeed, and it
      // throws ClassCastException for any other root type.
      return new ConfirmLocationBinding((LinearLayout) rootView, confirmLocationButton, guideline, locateMeFab, locateMeText, locationButtonImage, locationProgress, map, mapBanner, mapModeToggle, mapPin, myLocationIcon, pinOffset);
    }
    // For example, a tree lacking both map and map_pin reports map, because map is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
