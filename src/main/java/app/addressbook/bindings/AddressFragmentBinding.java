/*
 * Holds direct references to the views of the address editing screen, which is rooted at a
 * LinearLayout. inflate creates the layout and delegates to bind. bind checks twenty-one child IDs
 * in a fixed order and throws a NullPointerException carrying the resource name of the first
 * missing one. When all are present, bind hands them to the constructor, which stores everything
 * except the two progress views. Unlike the address book binding, the flipper here is a child
 * found by ID rather than the root.
 */
package app.addressbook.bindings;

import androidx.viewbinding.ViewBindings;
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

public final class AddressFragmentBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout there; getRoot returns it.
   */
  private final LinearLayout rootView;

  /**
   * Bound to ID addressNameInput. cityInput, postCodeInput and line1Input to line4Input are the
   * same view type, each bound to the ID of the same name.
   */
  public final JetEditText addressNameInput;

  public final LinearLayout addressNameSelectionGroup;

  /**
   * Bound to ID buttonDeleteAddress, and saveButton below is bound to buttonSaveAddress, so the
   * field names and ID names differ here.
   */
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

  /**
   * Bound to radioButtonAddressNameCustom. homeRadioButton and workRadioButton map to
   * radioButtonAddressNameHome and radioButtonAddressNameWork.
   */
  public final MaterialRadioButton customNameRadioButton;

  public final MaterialRadioButton homeRadioButton;

  public final MaterialRadioButton workRadioButton;

  public final ScrollView scrollView;

  public final Toolbar toolbar;

  /**
   * A child located by ID viewFlipper, distinct from the LinearLayout root.
   */
  public final ViewFlipper viewFlipper;

  /**
   * containerProgress and progressBar are accepted but not stored, so callers cannot reach them
   * through this binding even though bind requires both to exist.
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

  public static AddressFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout's own root. When
    // attachToParent is true, that root is added to parent manually, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.global_fragment_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddressFragmentBinding bind(View rootView) {
    // Tracks the ID under test; the lookup that fails leaves its ID here for the error message.
    int id;
    // Every null lookup breaks out of this labeled block, and the only normal exit is the return
    // at its end, so reaching the code after the block means a view was missing.
    missingId: {
      id = R.ViewIds.addressNameInput;
      JetEditText addressNameInput = (JetEditText) ViewBindings.findChildViewById(rootView, id);
      if (addressNameInput == null) {
        break missingId;
      }

      id = R.ViewIds.addressNameSelectionGroup;
      LinearLayout addressNameSelectionGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressNameSelectionGroup == null) {
        break missingId;
      }

      // Both progress views must exist in the layout for bind to succeed, even though the
      // constructor discards them.
      id = R.ViewIds.browser_container_progress;
      FrameLayout containerProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.ViewIds.browser_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.ViewIds.buttonDeleteAddress;
      Button deleteButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.ViewIds.buttonSaveAddress;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.ViewIds.chooseNameInfo;
      TextView chooseNameInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chooseNameInfo == null) {
        break missingId;
      }

      id = R.ViewIds.cityInput;
      JetEditText cityInput = (JetEditText) ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.ViewIds.geocodingErrorView;
      TextView geocodingErrorView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (geocodingErrorView == null) {
        break missingId;
      }

      // The four address line inputs are checked one after another. If line2Input and line4Input
      // are both missing, the message names line2Input, because the first failure stops the scan.
      id = R.ViewIds.line1Input;
      JetEditText line1Input = (JetEditText) ViewBindings.findChildViewById(rootView, id);
      if (line1Input == null) {
        break missingId;
      }

      id = R.ViewIds.line2Input;
      JetEditText line2Input = (JetEditText) ViewBindings.findChildViewById(rootView, id);
      if (line2Input == null) {
        break missingId;
      }

      id = R.ViewIds.line3Input;
      JetEditText line3Input = (JetEditText) ViewBindings.findChildViewById(rootView, id);
      if (line3Input == null) {
        break missingId;
      }

      id = R.ViewIds.line4Input;
      JetEditText line4Input = (JetEditText) ViewBindings.findChildViewById(rootView, id);
      if (line4Input == null) {
        break missingId;
      }

      id = R.ViewIds.postCodeInput;
      JetEditText postCodeInput = (JetEditText) ViewBindings.findChildViewById(rootView, id);
      if (postCodeInput == null) {
        break missingId;
      }

      id = R.ViewIds.postcodeHelp;
      TextView postcodeHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postcodeHelp == null) {
        break missingId;
      }

      id = R.ViewIds.radioButtonAddressNameCustom;
      MaterialRadioButton customNameRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (customNameRadioButton == null) {
        break missingId;
      }

      id = R.ViewIds.radioButtonAddressNameHome;
      MaterialRadioButton homeRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (homeRadioButton == null) {
        break missingId;
      }

      id = R.ViewIds.radioButtonAddressNameWork;
      MaterialRadioButton workRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (workRadioButton == null) {
        break missingId;
      }

      id = R.ViewIds.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.ViewIds.viewFlipper;
      ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a LinearLayout
      // throws a ClassCastException rather than the missing-view exception.
      return new AddressFragmentBinding((LinearLayout) rootView, addressNameInput,
          addressNameSelectionGroup, containerProgress, progressBar, deleteButton, saveButton,
          chooseNameInfo, cityInput, geocodingErrorView, line1Input, line2Input, line3Input,
          line4Input, postCodeInput, postcodeHelp, customNameRadioButton, homeRadioButton,
          workRadioButton, scrollView, toolbar, viewFlipper);
    }
    // Converts the numeric ID into its "package:id/name" resource name. The thrown message is
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
