/*
 * Holds direct references to the views of the address book screen layout, whose root is a
 * ViewFlipper. inflate builds the view tree from the layout and hands it to bind. bind looks up
 * every required child by ID and throws an exception naming the first one it cannot find;
 * otherwise it passes all found views to the private constructor. Only the two add buttons, the
 * error pane binding, the list and the flipper are kept as fields, so the other looked-up views
 * serve only as presence checks.
 */
package app.addressbook.bindings;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.renvalio.addressbook.ui.R;

public final class AddressBookFragmentBinding {
  /**
   * This is the same object as contentFlipper, because bind passes the root view for both of those
   * constructor parameters.
   */
  private final ViewFlipper rootView;

  public final Button addNewAddressEmptyButton;

  public final Button addNewAddressListButton;

  public final ErrorPaneBinding errorPane;

  /**
   * Filled from the child view with ID recyclerView.
   */
  public final RecyclerView addressList;

  public final ViewFlipper contentFlipper;

  /**
   * Receives every view that bind verified but stores only six of them; addNewAddressEmpty,
   * containerContent, the three guidelines and progress are dropped here.
   */
  private AddressBookFragmentBinding(ViewFlipper rootView,
      LinearLayout addNewAddressEmpty, Button addNewAddressEmptyButton,
      Button addNewAddressListButton, ConstraintLayout containerContent,
      ErrorPaneBinding errorPane, Guideline guideline,
      Guideline guideline3, Guideline guideline4,
      ProgressBarBinding progress, RecyclerView recyclerView,
      ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.addNewAddressEmptyButton = addNewAddressEmptyButton;
    this.addNewAddressListButton = addNewAddressListButton;
    this.errorPane = errorPane;
    this.addressList = recyclerView;
    this.contentFlipper = viewFlipper;
  }

  public ViewFlipper getRoot() {
    return rootView;
  }

  public static AddressBookFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, so bind always
    // receives the layout's own root rather than the parent. A null parent is only workable when
    // attachToParent is false, since addView would otherwise be called on null.
    View root = inflater.inflate(R.layout.global_fragment_addressbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddressBookFragmentBinding bind(View rootView) {
    // Holds the ID currently being checked, so after a break it identifies the view that was
    // missing.
    int id;
    // Each lookup below breaks out of this block on null, and the block ends in a return, so
    // control reaches the throw only through a break. For example, if every view except
    // recyclerView is found, id still equals R.ViewIds.recyclerView when the exception is built.
    missingId: {
      id = R.ViewIds.address_book_no_addresses;
      LinearLayout addNewAddressEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addNewAddressEmpty == null) {
        break missingId;
      }

      id = R.ViewIds.buttonAddNewAddressEmpty;
      Button addNewAddressEmptyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addNewAddressEmptyButton == null) {
        break missingId;
      }

      id = R.ViewIds.buttonAddNewAddressList;
      Button addNewAddressListButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addNewAddressListButton == null) {
        break missingId;
      }

      id = R.ViewIds.container_content;
      ConstraintLayout containerContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.ViewIds.errorPane;
      View errorPane = ViewBindings.findChildViewById(rootView, id);
      if (errorPane == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the later IDs are
      // checked.
      ErrorPaneBinding binding_errorPane = ErrorPaneBinding.bind(errorPane);

      id = R.ViewIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.ViewIds.guideline3;
      Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.ViewIds.guideline4;
      Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.ViewIds.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ProgressBarBinding binding_progress = ProgressBarBinding.bind(progress);

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is the flipper; a root of any other type
      // fails with a ClassCastException instead of the missing-view exception.
      ViewFlipper viewFlipper = (ViewFlipper) rootView;

      return new AddressBookFragmentBinding((ViewFlipper) rootView, addNewAddressEmpty,
          addNewAddressEmptyButton, addNewAddressListButton, containerContent, binding_errorPane,
          guideline, guideline3, guideline4, binding_progress, recyclerView, viewFlipper);
    }
    // getResourceName yields the full "package:id/name" form, which becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
