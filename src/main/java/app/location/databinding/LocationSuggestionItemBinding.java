/*
 * Binds the item_location_search_suggestion layout, whose root is a ConstraintLayout. bind finds
 * four children by id, the delete image, the icon and the two address texts, and throws, naming
 * the first one missing. The root view is stored twice: as the value of getRoot and as
 * containerLayout.
 */
package app.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvalio.location.R;

public final class LocationSuggestionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageDelete;

  @NonNull
  public final ImageView imageIcon;

  /**
   * This is the same object as the root returned by getRoot, not a separate child, because bind
   * passes the root for both.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView suggestionLongAddress;

  @NonNull
  public final TextView suggestionPostCode;

  private LocationSuggestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageDelete, @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView suggestionLongAddress,
      @NonNull TextView suggestionPostCode) {
    this.rootView = rootView;
    this.imageDelete = imageDelete;
    this.imageIcon = imageIcon;
    this.containerLayout = containerLayout;
    this.suggestionLongAddress = suggestionLongAddress;
    this.suggestionPostCode = suggestionPostCode;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_location_search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order imageDelete, imageIcon, suggestionLongAddress, suggestionPostCode, so
   * a missing delete image is reported ahead of any other missing id.
   */
  @NonNull
  public static LocationSuggestionItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId:
    {
      id = R.id.imageDelete;
      ImageView imageDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The container needs no id lookup because it is the root itself; the cast runs here, so a
      // root of another type throws ClassCastException before the address texts are checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.suggestionLongAddress;
      TextView suggestionLongAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionLongAddress == null) {
        break missingId;
      }

      id = R.id.suggestionPostCode;
      TextView suggestionPostCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionPostCode == null) {
        break missingId;
      }

      return new LocationSuggestionItemBinding((ConstraintLayout) rootView, imageDelete, imageIcon, constraintLayout, suggestionLongAddress, suggestionPostCode);
    }
    // id keeps the value of the last assignment before the break; the cast step sets no id, so a
    // wrong root type can never be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
