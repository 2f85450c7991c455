/*
 * View binding for the item_address_suggestion layout, whose root must be a RelativeLayout.
 * inflate creates the view tree and passes its root to bind, which looks up each required child by
 * id and throws if any is absent. The root, address text, icon and two dividers are kept as
 * fields; the suggestion container must exist but is kept in no field.
 */
package app.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

import com.renvalio.location.R;

public final class AddressSuggestionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final View searchBoxDividerFull;

  @NonNull
  public final View searchBoxDividerInset;

  private AddressSuggestionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressSuggestionContainer, @NonNull TextView addressTextView,
      @NonNull ImageView iconImageView, @NonNull View searchBoxDividerFull,
      @NonNull View searchBoxDividerInset) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.iconImageView = iconImageView;
    this.searchBoxDividerFull = searchBoxDividerFull;
    this.searchBoxDividerInset = searchBoxDividerInset;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params; the root is added to
    // parent explicitly afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_address_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so when several ids are missing the exception names the first
   * one; for example, a root lacking both address_tv and icon_iv reports address_tv.
   */
  @NonNull
  public static AddressSuggestionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId:
    {
      id = R.id.address_suggestion_container;
      LinearLayout addressSuggestionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.address_tv;
      TextView addressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.search_box_divider_full;
      View searchBoxDividerFull = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxDividerFull == null) {
        break missingId;
      }

      id = R.id.search_box_divider_inset;
      View searchBoxDividerInset = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxDividerInset == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after all five lookups succeed, so a missing
      // child is reported before a wrong root type, which throws ClassCastException.
      return new AddressSuggestionBinding((RelativeLayout) rootView, addressSuggestionContainer, addressTextView, iconImageView, searchBoxDividerFull, searchBoxDividerInset);
    }
    // Reached only through break; id still holds the id whose lookup failed, and getResourceName
    // turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
