/*
 * Binds the help request form. Its LinearLayout root holds a scrolling form with subject and
 * message inputs, order and problem-theme Spinners each inside a FrameLayout, error labels, a
 * character counter, a send button and an included confirmation layout bound through
 * ConfirmationBinding. Both inflate() overloads create activity_help_form and hand the root to
 * bind(). bind() resolves every child id in a fixed order and throws a NullPointerException naming
 * the first one missing. The header title and message label must be present but are not stored as
 * fields.
 */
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

public final class HelpFormBinding {
  /**
   * Kept privately and returned by getRoot(). The other views are public final fields, each set
   * once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button sendRequestButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout helpForm;

  /**
   * Nested binding for the included confirmation layout, so its views are reached as
   * helpFormConfirmation.closeButton and so on.
   */
  @NonNull
  public final ConfirmationBinding helpFormConfirmation;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView labelMessageError;

  @NonNull
  public final TextView labelProblemTheme;

  @NonNull
  public final TextView labelSubject;

  @NonNull
  public final TextView labelSubjectError;

  @NonNull
  public final TextView labelThemeError;

  @NonNull
  public final TextView labelYourOrder;

  @NonNull
  public final TextView messageCharCounter;

  @NonNull
  public final TextInputEditText messageInputEdittext;

  /**
   * Each Spinner sits in its own FrameLayout, and both the spinner id and its frame id are
   * required lookups.
   */
  @NonNull
  public final Spinner orderDropdown;

  @NonNull
  public final FrameLayout orderDropdownFrame;

  @NonNull
  public final Spinner problemThemeDropdown;

  @NonNull
  public final FrameLayout problemThemeDropdownFrame;

  @NonNull
  public final TextInputEditText subjectInputEdittext;

  private HelpFormBinding(@NonNull LinearLayout rootView, @NonNull Button sendRequestButton,
      @NonNull TextView headerText, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout helpForm, @NonNull ConfirmationBinding helpFormConfirmation,
      @NonNull NestedScrollView scrollView, @NonNull TextView messageLabel,
      @NonNull TextView labelMessageError, @NonNull TextView labelProblemTheme,
      @NonNull TextView labelSubject, @NonNull TextView labelSubjectError,
      @NonNull TextView labelThemeError, @NonNull TextView labelYourOrder,
      @NonNull TextView messageCharCounter, @NonNull TextInputEditText messageInputEdittext,
      @NonNull Spinner orderDropdown, @NonNull FrameLayout orderDropdownFrame,
      @NonNull Spinner problemThemeDropdown, @NonNull FrameLayout problemThemeDropdownFrame,
      @NonNull TextInputEditText subjectInputEdittext) {
    this.rootView = rootView;
    this.sendRequestButton = sendRequestButton;
    this.headerText = headerText;
    this.helpForm = helpForm;
    this.helpFormConfirmation = helpFormConfirmation;
    this.scrollView = scrollView;
    this.labelMessageError = labelMessageError;
    this.labelProblemTheme = labelProblemTheme;
    this.labelSubject = labelSubject;
    this.labelSubjectError = labelSubjectError;
    this.labelThemeError = labelThemeError;
    this.labelYourOrder = labelYourOrder;
    this.messageCharCounter = messageCharCounter;
    this.messageInputEdittext = messageInputEdittext;
    this.orderDropdown = orderDropdown;
    this.orderDropdownFrame = orderDropdownFrame;
    this.problemThemeDropdown = problemThemeDropdown;
    this.problemThemeDropdownFrame = problemThemeDropdownFrame;
    this.subjectInputEdittext = subjectInputEdittext;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout parameters are not resolved against
    // any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root rather than the parent.
    // Attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_help_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpFormBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. After a break it still holds the id of the view that was not
    // found.
    int id;
    // The only normal exit from this labeled block is the return at its end. Any break falls
    // through to the throw after it.
    missingId: {
      // Lookups follow this fixed order. For example, if subject_input_edittext and
      // button_send_request were both absent, the message would name button_send_request, because
      // it is checked first.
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
      ConstraintLayout helpForm = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (helpForm == null) {
        break missingId;
      }

      id = R.StubIds.help_form_confirmation;
      // Found as a plain View and handed to ConfirmationBinding.bind. That bind checks its own
      // four children and may throw its own NullPointerException naming one of them.
      View confirmationView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (confirmationView == null) {
        break missingId;
      }
      // This runs before help_form_scrollview and the later ids are looked up. A broken
      // confirmation layout is therefore reported even when later ids are also missing.
      ConfirmationBinding helpFormConfirmation = ConfirmationBinding.bind(confirmationView);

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
      TextView labelMessageError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (labelMessageError == null) {
        break missingId;
      }

      id = R.StubIds.label_problem_theme;
      TextView labelProblemTheme = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (labelProblemTheme == null) {
        break missingId;
      }

      id = R.StubIds.label_subject;
      TextView labelSubject = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (labelSubject == null) {
        break missingId;
      }

      id = R.StubIds.label_subject_error;
      TextView labelSubjectError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (labelSubjectError == null) {
        break missingId;
      }

      id = R.StubIds.label_theme_error;
      TextView labelThemeError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (labelThemeError == null) {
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
      TextInputEditText messageInputEdittext = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (messageInputEdittext == null) {
        break missingId;
      }

      id = R.StubIds.order_dropdown;
      // findChildViewById returns a plain View. If the view under this id is not a Spinner, this
      // cast throws ClassCastException rather than the NullPointerException below.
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
      TextInputEditText subjectInputEdittext = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (subjectInputEdittext == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all twenty lookups, so a root of another type throws
      // ClassCastException only when every child has been found.
      return new HelpFormBinding((LinearLayout) rootView, sendRequestButton, headerText,
          headerTitle, helpForm, helpFormConfirmation, scrollView, messageLabel,
          labelMessageError, labelProblemTheme, labelSubject, labelSubjectError, labelThemeError,
          labelYourOrder, messageCharCounter, messageInputEdittext, orderDropdown, orderDropdownFrame,
          problemThemeDropdown, problemThemeDropdownFrame, subjectInputEdittext);
    }
    // The message is the fixed prefix followed by the full package:type/entry name of whichever id
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The message length counter, as the form view names it. */
  @NonNull
  public TextView getMessageCounterLabel() {
    return messageCharCounter;
  }
}
