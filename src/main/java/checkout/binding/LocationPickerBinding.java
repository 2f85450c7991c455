/*
 * Binds the location picker layout, a LinearLayout holding a map fragment container, a map pin
 * with its offset view, a location_progress ConstraintLayout, a banner card, a mode toggle and the
 * confirm and my-location buttons. bind looks up each child by resource id in a fixed order and
 * throws NullPointerException naming the first id not found. Otherwise the private constructor
 * keeps six of the views as public fields.
 */
package checkout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.renvalio.checkout.ui.R;
import com.renvalio.checkout.ui.nativecheckout.widgets.ToggleView;

import views.ViewFinder;

public final class LocationPickerBinding {
  @NonNull
  public final MaterialButton confirmLocationButton;

  @NonNull
  public final ConstraintLayout locationProgress;

  @NonNull
  public final CardView mapBanner;

  @NonNull
  public final ToggleView mapModeToggle;

  @NonNull
  public final ImageView mapPin;

  @NonNull
  public final ImageView myLocationButton;

  /**
   * Private and fed only by bind, which passes the root, guideline, map container and pin offset
   * along with the six kept views.
   */
  private LocationPickerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmLocationButton, @NonNull Guideline guideline,
      @NonNull ConstraintLayout locationProgress, @NonNull FragmentContainerView mapFragment,
      @NonNull CardView mapBanner, @NonNull ToggleView mapModeToggle, @NonNull ImageView mapPin,
      @NonNull ImageView myLocationButton, @NonNull View pinOffset) {
    this.confirmLocationButton = confirmLocationButton;
    this.locationProgress = locationProgress;
    this.mapBanner = mapBanner;
    this.mapModeToggle = mapModeToggle;
    this.mapPin = mapPin;
    this.myLocationButton = myLocationButton;
  }

  @NonNull
  public static LocationPickerBinding bind(@NonNull View view) {
    // Keeps the id under lookup so that, after a break, the message names the failed view.
    int id;
    missingId: {
      id = R.id.confirmLocationButton;
      MaterialButton confirmLocationButton = ViewFinder.findViewById(view, id);
      if (confirmLocationButton == null) {
        break missingId;
      }

      // R.id.guideline is the same id ToggleViewBinding looks up, so both layouts share it.
      id = R.id.guideline;
      Guideline guideline = ViewFinder.findViewById(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.location_progress;
      ConstraintLayout locationProgress = ViewFinder.findViewById(view, id);
      if (locationProgress == null) {
        break missingId;
      }

      // Only the container view is checked; whether a map fragment is attached to it is outside
      // this binding.
      id = R.id.map;
      FragmentContainerView mapFragment = ViewFinder.findViewById(view, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.mapBanner;
      CardView mapBanner = ViewFinder.findViewById(view, id);
      if (mapBanner == null) {
        break missingId;
      }

      id = R.id.map_mode_toggle;
      ToggleView mapModeToggle = ViewFinder.findViewById(view, id);
      if (mapModeToggle == null) {
        break missingId;
      }

      id = R.id.map_pin;
      ImageView mapPin = ViewFinder.findViewById(view, id);
      if (mapPin == null) {
        break missingId;
      }

      id = R.id.my_location_button;
      ImageView myLocationButton = ViewFinder.findViewById(view, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.pin_offset;
      View pinOffset = ViewFinder.findViewById(view, id);
      if (pinOffset == null) {
        break missingId;
      }

      // The root cast runs after all nine lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every child was found.
      return new LocationPickerBinding((LinearLayout) view, confirmLocationButton, guideline,
          locationProgress, mapFragment, mapBanner, mapModeToggle, mapPin, myLocationButton, pinOffset);
    }
    // For example, a layout without the pin offset view fails with a message ending in
    // id/pin_offset.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
