package app.addressbook.bindings;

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

/**
 * View binding for global_fragment_addressbook. The root is a ViewFlipper, and the viewFlipper
 * field refers to that same root.
 */
public final class AddressBookFragmentBinding {
  private final ViewFlipper rootView;

  public final Button addNewAddressEmptyButton;

  public final Button addNewAddressListButton;

  public final ErrorPaneBinding errorPane;

  public final RecyclerView recyclerView;

  public final ViewFlipper viewFlipper;

  /**
   * Several arguments are required by bind but not stored: the empty-state container, content
   * container, guidelines and progress binding.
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
    this.recyclerView = recyclerView;
    this.viewFlipper = viewFlipper;
  }

  public ViewFlipper getRoot() {
    return rootView;
  }

  public static AddressBookFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.global_fragment_addressbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddressBookFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.address_book_no_addresses;
      LinearLayout addNewAddressEmpty = (LinearLayout) a1.a_2.a(rootView, id);
      if (addNewAddressEmpty == null) {
        break missingId;
      }

      id = R.id.buttonAddNewAddressEmpty;
      Button addNewAddressEmptyButton = (Button) a1.a_2.a(rootView, id);
      if (addNewAddressEmptyButton == null) {
        break missingId;
      }

      id = R.id.buttonAddNewAddressList;
      Button addNewAddressListButton = (Button) a1.a_2.a(rootView, id);
      if (addNewAddressListButton == null) {
        break missingId;
      }

      id = R.id.container_content;
      ConstraintLayout containerContent = (ConstraintLayout) a1.a_2.a(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.errorPane;
      View errorPane = a1.a_2.a(rootView, id);
      if (errorPane == null) {
        break missingId;
      }
      // The nested binding can throw for its own missing views before the remaining ids here are
      // checked.
      ErrorPaneBinding binding_errorPane = ErrorPaneBinding.bind(errorPane);

      id = R.id.guideline;
      Guideline guideline = (Guideline) a1.a_2.a(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = (Guideline) a1.a_2.a(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = (Guideline) a1.a_2.a(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = a1.a_2.a(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // As with errorPane, a failure inside the nested bind surfaces before recyclerView is looked
      // up.
      ProgressBarBinding binding_progress = ProgressBarBinding.bind(progress);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) a1.a_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is done here; the flipper is the root itself. A root that is not a ViewFlipper
      // throws ClassCastException.
      ViewFlipper viewFlipper = (ViewFlipper) rootView;

      return new AddressBookFragmentBinding((ViewFlipper) rootView, addNewAddressEmpty,
          addNewAddressEmptyButton, addNewAddressListButton, containerContent, binding_errorPane,
          guideline, guideline3, guideline4, binding_progress, recyclerView, viewFlipper);
    }
    // Reached only through a break. The exception names the last id that was attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
