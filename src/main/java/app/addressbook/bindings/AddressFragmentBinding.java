package app.addressbook.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.privomex.ui.view.JetEditText;
import com.renvalio.addressbook.ui.R;

/**
 * View binding for global_fragment_address. Its root is a LinearLayout, and every view it
 * references must exist for bind to succeed.
 */
public final class AddressFragmentBinding {
  private final LinearLayout rootView;

  public final JetEditText addressNameInput;

  public final LinearLayout addressNameSelectionGroup;

  public final Button deleteButton;

  public final Button saveButton;

  public final TextView chooseNameInfo;

  public final JetEditText cityInput;

  public final TextView geocodingErrorView;

  public final JetEditText line1Input;

  public final JetEditText line2Input;

  public final JetEditText line3Input;

  public final JetEditText line4Input;

  public final JetEditText postCodeInput;

  public final TextView postcodeHelp;

  public final MaterialRadioButton customNameRadioButton;

  public final MaterialRadioButton homeRadioButton;

  public final MaterialRadioButton workRadioButton;

  public final ScrollView scrollView;

  public final Toolbar toolbar;

  public final ViewFlipper viewFlipper;

  /**
   * containerProgress and progressBar are accepted but not stored. bind still requires both to be
   * present in the layout.
   */
  private AddressFragmentBinding(LinearLayout rootView,
      JetEditText addressNameInput,
      LinearLayout addressNameSelectionGroup,
      FrameLayout containerProgress,
      CircularProgressIndicator progressBar, Button deleteButton,
      Button saveButton, TextView chooseNameInfo,
      JetEditText cityInput, TextView geocodingErrorView,
      JetEditText line1Input, JetEditText line2Input,
      JetEditText line3Input, JetEditText line4Input,
      JetEditText postCodeInput, TextView postcodeHelp,
      MaterialRadioButton customNameRadioButton,
      MaterialRadioButton homeRadioButton,
      MaterialRadioButton workRadioButton, ScrollView scrollView,
      Toolbar toolbar, ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.addressNameInput = addressNameInput;
    this.addressNameSelectionGroup = addressNameSelectionGroup;
    this.deleteButton = deleteButton;
    this.saveButton = saveButton;
    this.chooseNameInfo = chooseNameInfo;
    this.cityInput = cityInput;
    this.geocodingErrorView = geocodingErrorView;
    this.line1Input = line1Input;
    this.line2Input = line2Input;
    this.line3Input = line3Input;
    this.line4Input = line4Input;
    this.postCodeInput = postCodeInput;
    this.postcodeHelp = postcodeHelp;
    this.customNameRadioButton = customNameRadioButton;
    this.homeRadioButton = homeRadioButton;
    this.workRadioButton = workRadioButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.viewFlipper = viewFlipper;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent without attaching, so parent can supply layout params, then adds the
   * view manually. parent must be non-null when attachToParent is true.
   */
  public static AddressFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.global_fragment_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order. The first one not found stops the search, and
   * the error names it, so later missing views stay unreported until that one exists.
   */
  public static AddressFragmentBinding bind(View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.addressNameInput;
      JetEditText addressNameInput = (JetEditText) a1.a_2.a(rootView, id);
      if (addressNameInput == null) {
        break missingId;
      }

      id = R.id.addressNameSelectionGroup;
      LinearLayout addressNameSelectionGroup = (LinearLayout) a1.a_2.a(rootView, id);
      if (addressNameSelectionGroup == null) {
        break missingId;
      }

      // These two views are required even though the binding keeps no field for them. Removing
      // them from the layout makes bind throw.
      id = R.id.browser_container_progress;
      FrameLayout containerProgress = (FrameLayout) a1.a_2.a(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.browser_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) a1.a_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.buttonDeleteAddress;
      Button deleteButton = (Button) a1.a_2.a(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.buttonSaveAddress;
      Button saveButton = (Button) a1.a_2.a(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.chooseNameInfo;
      TextView chooseNameInfo = (TextView) a1.a_2.a(rootView, id);
      if (chooseNameInfo == null) {
        break missingId;
      }

      id = R.id.cityInput;
      JetEditText cityInput = (JetEditText) a1.a_2.a(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.geocodingErrorView;
      TextView geocodingErrorView = (TextView) a1.a_2.a(rootView, id);
      if (geocodingErrorView == null) {
        break missingId;
      }

      id = R.id.line1Input;
      JetEditText line1Input = (JetEditText) a1.a_2.a(rootView, id);
      if (line1Input == null) {
        break missingId;
      }

      id = R.id.line2Input;
      JetEditText line2Input = (JetEditText) a1.a_2.a(rootView, id);
      if (line2Input == null) {
        break missingId;
      }

      id = R.id.line3Input;
      JetEditText line3Input = (JetEditText) a1.a_2.a(rootView, id);
      if (line3Input == null) {
        break missingId;
      }

      id = R.id.line4Input;
      JetEditText line4Input = (JetEditText) a1.a_2.a(rootView, id);
      if (line4Input == null) {
        break missingId;
      }

      id = R.id.postCodeInput;
      JetEditText postCodeInput = (JetEditText) a1.a_2.a(rootView, id);
      if (postCodeInput == null) {
        break missingId;
      }

      id = R.id.postcodeHelp;
      TextView postcodeHelp = (TextView) a1.a_2.a(rootView, id);
      if (postcodeHelp == null) {
        break missingId;
      }

      id = R.id.radioButtonAddressNameCustom;
      MaterialRadioButton customNameRadioButton = (MaterialRadioButton) a1.a_2.a(rootView, id);
      if (customNameRadioButton == null) {
        break missingId;
      }

      id = R.id.radioButtonAddressNameHome;
      MaterialRadioButton homeRadioButton = (MaterialRadioButton) a1.a_2.a(rootView, id);
      if (homeRadioButton == null) {
        break missingId;
      }

      id = R.id.radioButtonAddressNameWork;
      MaterialRadioButton workRadioButton = (MaterialRadioButton) a1.a_2.a(rootView, id);
      if (workRadioButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) a1.a_2.a(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) a1.a_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = (ViewFlipper) a1.a_2.a(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout with a different root type throws
      // ClassCastException here instead of a missing-view error.
      return new AddressFragmentBinding((LinearLayout) rootView, addressNameInput,
          addressNameSelectionGroup, containerProgress, progressBar, deleteButton, saveButton,
          chooseNameInfo, cityInput, geocodingErrorView, line1Input, line2Input, line3Input,
          line4Input, postCodeInput, postcodeHelp, customNameRadioButton, homeRadioButton,
          workRadioButton, scrollView, toolbar, viewFlipper);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
