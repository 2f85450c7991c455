/*
 * Wraps one address-book row into typed view references: name, four address lines, city, postcode
 * and an edit icon inside a LinearLayout. inflate builds the row from its layout resource and
 * hands the root to bind. bind looks up every child by id and either returns a binding holding all
 * eight views or throws, naming the first view it could not find. Callers then use the public
 * final fields, or getRoot for the row itself.
 */
package app.addressbook.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvalio.addressbook.ui.R;

import androidx.viewbinding.ViewBindings;

public final class AddressBookLineBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  @NonNull
  public final TextView line4;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView postcode;

  @NonNull
  public final ImageView editButton;

  private AddressBookLineBinding(@NonNull LinearLayout rootView, @NonNull TextView city,
      @NonNull TextView line1, @NonNull TextView line2, @NonNull TextView line3,
      @NonNull TextView line4, @NonNull TextView name, @NonNull TextView postcode,
      @NonNull ImageView editButton) {
    this.rootView = rootView;
    this.city = city;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.name = name;
    this.postcode = postcode;
    this.editButton = editButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent forced to false and adds the root to parent itself when asked.
   * That way bind always receives the row's own root and not the parent that LayoutInflater would
   * return when attaching.
   */
  @NonNull
  public static AddressBookLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.global_item_address_book_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one, so after a break it
    // holds the view that failed. For example, with city and line1 present but line2 absent, the
    // block exits with id set to address_book_address_line2 and the later views are never
    // searched.
    missingId: {
      id = R.ViewIds.address_book_address_city;
      // Each cast assumes the view with that id has the expected widget type; a view of another
      // type throws ClassCastException instead of the missing-view exception.
      TextView city = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.ViewIds.address_book_address_line1;
      TextView line1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.ViewIds.address_book_address_line2;
      TextView line2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.ViewIds.address_book_address_line3;
      TextView line3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.ViewIds.address_book_address_line4;
      TextView line4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.ViewIds.address_book_address_name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.ViewIds.address_book_address_postcode;
      TextView postcode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postcode == null) {
        break missingId;
      }

      id = R.ViewIds.button_edit_address;
      ImageView editButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; this cast runs only after all eight children were
      // found.
      return new AddressBookLineBinding((LinearLayout) rootView, city, line1, line2, line3, line4,
          name, postcode, editButton);
    }
    // Converts the numeric id into its package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
