package app.helpcentre.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.renvalio.helpcentre.R;

/**
 * Holds the views of activity_help_form. bind() fails fast, so every field is non-null once
 * constructed.
 */
public final class HelpFormBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button sendRequestButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout helpFormLayout;

  @NonNull
  public final ConfirmationBinding confirmationBinding;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView messageErrorLabel;

  @NonNull
  public final TextView problemThemeLabel;

  @NonNull
  public final TextView subjectLabel;

  @NonNull
  public final TextView subjectErrorLabel;

  @NonNull
  public final TextView themeErrorLabel;

  @NonNull
  public final TextView labelYourOrder;

  @NonNull
  public final TextView messageCharCounter;

  @NonNull
  public final TextInputEditText messageInput;

  @NonNull
  public final Spinner orderDropdown;

  @NonNull
  public final FrameLayout orderDropdownFrame;

  @NonNull
  public final Spinner problemThemeDropdown;

  @NonNull
  public final FrameLayout problemThemeDropdownFrame;

  @NonNull
  public final TextInputEditText subjectInput;

  /**
   * headerTitle and messageLabel must be present for bind() to succeed but are not kept as fields.
   */
  private HelpFormBinding(@NonNull LinearLayout rootView, @NonNull Button sendRequestButton,
      @NonNull TextView headerText, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout helpFormLayout, @NonNull ConfirmationBinding confirmationBinding,
      @NonNull NestedScrollView scrollView, @NonNull TextView messageLabel,
      @NonNull TextView messageErrorLabel, @NonNull TextView problemThemeLabel,
      @NonNull TextView subjectLabel, @NonNull TextView subjectErrorLabel,
      @NonNull TextView themeErrorLabel, @NonNull TextView labelYourOrder,
      @NonNull TextView messageCharCounter, @NonNull TextInputEditText messageInput,
      @NonNull Spinner orderDropdown, @NonNull FrameLayout orderDropdownFrame,
      @NonNull Spinner problemThemeDropdown, @NonNull FrameLayout problemThemeDropdownFrame,
      @NonNull TextInputEditText subjectInput) {
    this.rootView = rootView;
    this.sendRequestButton = sendRequestButton;
    this.headerText = headerText;
    this.helpFormLayout = helpFormLayout;
    this.confirmationBinding = confirmationBinding;
    this.scrollView = scrollView;
    this.messageErrorLabel = messageErrorLabel;
    this.problemThemeLabel = problemThemeLabel;
    this.subjectLabel = subjectLabel;
    this.subjectErrorLabel = subjectErrorLabel;
    this.themeErrorLabel = themeErrorLabel;
    this.labelYourOrder = labelYourOrder;
    this.messageCharCounter = messageCharCounter;
    this.messageInput = messageInput;
    this.orderDropdown = orderDropdown;
    this.orderDropdownFrame = orderDropdownFrame;
    this.problemThemeDropdown = problemThemeDropdown;
    this.problemThemeDropdownFrame = problemThemeDropdownFrame;
    this.subjectInput = subjectInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static HelpFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it is then used to add the view.
   */
  @NonNull
  public static HelpFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attachToRoot false, so parent only supplies layout params. Attaching is
    // done by hand below, and the root returned is the layout's own root, not parent.
    View root = inflater.inflate(R.layout.activity_help_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks every required view in order. The first one absent ends the search and throws, naming
   * that ID.
   */
  @NonNull
  public static HelpFormBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the ID that failed.
    int id;
    // Breaking out of this block is the only path to the exception below. Finishing the block
    // returns the binding.
    missingId: {
      id = R.StubIds.button_send_request;
      Button sendRequestButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (sendRequestButton == null) {
        break missingId;
      }

      id = R.StubIds.header_text;
      TextView headerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (headerText == null) {
        break missingId;
      }

      id = R.StubIds.header_title;
      TextView headerTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (headerTitle == null) {
        break missingId;
      }

      id = R.StubIds.help_form;
      ConstraintLayout helpFormLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (helpFormLayout == null) {
        break missingId;
      }

      // The confirmation view gets its own nested binding. A view missing inside it throws from
      // ConfirmationBinding.bind with that inner ID.
      id = R.StubIds.help_form_confirmation;
      View confirmationView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (confirmationView == null) {
        break missingId;
      }
      ConfirmationBinding confirmationBinding = ConfirmationBinding.bind(confirmationView);

      id = R.StubIds.help_form_scrollview;
      NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (scrollView == null) {
        break missingId;
      }

      id = R.StubIds.label_message;
      TextView messageLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (messageLabel == null) {
        break missingId;
      }

      id = R.StubIds.label_message_error;
      TextView messageErrorLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (messageErrorLabel == null) {
        break missingId;
      }

      id = R.StubIds.label_problem_theme;
      TextView problemThemeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (problemThemeLabel == null) {
        break missingId;
      }

      id = R.StubIds.label_subject;
      TextView subjectLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (subjectLabel == null) {
        break missingId;
      }

      id = R.StubIds.label_subject_error;
      TextView subjectErrorLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (subjectErrorLabel == null) {
        break missingId;
      }

      id = R.StubIds.label_theme_error;
      TextView themeErrorLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (themeErrorLabel == null) {
        break missingId;
      }

      id = R.StubIds.label_your_order;
      TextView labelYourOrder = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (labelYourOrder == null) {
        break missingId;
      }

      id = R.StubIds.message_char_counter;
      TextView messageCharCounter = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (messageCharCounter == null) {
        break missingId;
      }

      id = R.StubIds.message_input_edittext;
      TextInputEditText messageInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (messageInput == null) {
        break missingId;
      }

      id = R.StubIds.order_dropdown;
      Spinner orderDropdown = (Spinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (orderDropdown == null) {
        break missingId;
      }

      id = R.StubIds.order_dropdown_frame;
      FrameLayout orderDropdownFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (orderDropdownFrame == null) {
        break missingId;
      }

      id = R.StubIds.problem_theme_dropdown;
      Spinner problemThemeDropdown = (Spinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (problemThemeDropdown == null) {
        break missingId;
      }

      id = R.StubIds.problem_theme_dropdown_frame;
      FrameLayout problemThemeDropdownFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (problemThemeDropdownFrame == null) {
        break missingId;
      }

      id = R.StubIds.subject_input_edittext;
      TextInputEditText subjectInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (subjectInput == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new HelpFormBinding((LinearLayout) rootView, sendRequestButton, headerText,
          headerTitle, helpFormLayout, confirmationBinding, scrollView, messageLabel,
          messageErrorLabel, problemThemeLabel, subjectLabel, subjectErrorLabel, themeErrorLabel,
          labelYourOrder, messageCharCounter, messageInput, orderDropdown, orderDropdownFrame,
          problemThemeDropdown, problemThemeDropdownFrame, subjectInput);
    }
    // The message carries the resource name in package:type/entry form, so the failing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
