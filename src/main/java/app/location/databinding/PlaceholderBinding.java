/*
 * Binds the item_placeholder layout, whose root is a ShimmerLayout. bind checks that the address
 * placeholder, pin icon and postcode placeholder exist, throwing with the first missing id. Only
 * the root is kept, stored both as the value of getRoot and as shimmerLayout.
 */
package app.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

import com.renvalio.location.R;

public final class PlaceholderBinding {
  @NonNull
  private final com.renvalio.widget.ShimmerLayout rootView;

  @NonNull
  public final com.renvalio.widget.ShimmerLayout shimmerLayout;

  private PlaceholderBinding(@NonNull com.renvalio.widget.ShimmerLayout rootView,
      @NonNull View addressPlaceholder, @NonNull ImageView pinIcon,
      @NonNull com.renvalio.widget.ShimmerLayout shimmerLayout, @NonNull View postcodePlaceholder) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  public com.renvalio.widget.ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent only supplies layout params; the
    // root is added to parent afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId:
    {
      id = R.id.addressPlaceholder;
      View addressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (addressPlaceholder == null) {
        break missingId;
      }

      id = R.id.pinIcon;
      ImageView pinIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }

      // The root doubles as shimmerLayout; this cast runs before postcodePlaceholder is looked up,
      // so a root that is not a ShimmerLayout throws ClassCastException even when that child is
      // also missing.
      com.renvalio.widget.ShimmerLayout shimmerLayout = (com.renvalio.widget.ShimmerLayout) rootView;

      id = R.id.postcodePlaceholder;
      View postcodePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (postcodePlaceholder == null) {
        break missingId;
      }

      return new PlaceholderBinding((com.renvalio.widget.ShimmerLayout) rootView, addressPlaceholder, pinIcon, shimmerLayout, postcodePlaceholder);
    }
    // If addressPlaceholder is missing, the message names it and pinIcon is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
