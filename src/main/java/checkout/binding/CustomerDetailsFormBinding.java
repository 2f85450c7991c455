/*
 * Binds the customer details form to typed references: a ConstraintLayout holding name, phone,
 * address, table and note inputs, a time spinner, payment options and a nested marketing consent
 * section. bind looks up each required child in a fixed order and breaks to a single
 * NullPointerException naming the first id not found. Along the way it builds the marketing
 * consent binding from its container. The private constructor receives every found view
 * positionally and keeps a subset as public fields, plus the root for getRoot.
 * CustomerDetailsBinding creates this binding from its content view.
 */
package checkout.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.privomex.ui.view.JetEditText;
import com.renvalio.checkout.ui.R;
import com.renvalio.widget.PaymentOptionCheckableButton;
import com.renvalio.widget.PaymentSelector;

import views.ViewFinder;

public final class CustomerDetailsFormBinding {
  /**
   * The only private field; bind sets it to its argument cast to ConstraintLayout, and getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by bind through MarketingConsentBinding.bind, so the consent checkbox is reached as
   * marketingConsent.marketingConsentCheckBox.
   */
  @NonNull
  public final MarketingConsentBinding marketingConsent;

  @NonNull
  public final MaterialButton payWithCashCardButton;

  @NonNull
  public final MaterialCardView payWithGpayCard;

  /**
   * Looked up from customer_details_payment_option_gpay, whereas payWithGpayCard comes from
   * customer_details_button_pay_with_gpay; the two are different views.
   */
  @NonNull
  public final PaymentOptionCheckableButton payWithGpayOption;

  @NonNull
  public final MaterialCardView payWithPaypalCard;

  @NonNull
  public final PaymentOptionCheckableButton payWithPaypalOption;

  @NonNull
  public final JetEditText addressInput;

  @NonNull
  public final MaterialTextView howToPayTitle;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final ImageView tableIcon;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final MaterialTextView leaveNoteLabel;

  @NonNull
  public final JetEditText lastNameInput;

  @NonNull
  public final JetEditText leaveNoteInput;

  @NonNull
  public final JetEditText phoneInput;

  /**
   * Typed as the framework Spinner, unlike the AppCompatSpinner used on the age verification
   * screen.
   */
  @NonNull
  public final Spinner timeSpinner;

  @NonNull
  public final JetEditText tableInput;

  @NonNull
  public final JetEditText firstNameInput;

  @NonNull
  public final PaymentSelector paymentSelector;

  /**
   * Parameters are positional and many share a type, such as the several ImageView and JetEditText
   * ones. Swapping two in the call at the end of bind still compiles but stores the wrong view;
   * for example, exchanging tableIcon and timeIcon would make each field point at the other icon.
   */
  private CustomerDetailsFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView buttonText,
      @NonNull MaterialButton payWithCashCardButton,
      @NonNull MaterialCardView payWithGpayCard,
      @NonNull ImageView payWithGpayIcon,
      @NonNull MaterialCardView payWithPaypalCard,
      @NonNull JetEditText addressInput,
      @NonNull CheckBox termsCheckBox,
      @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView howToPayTitle,
      @NonNull ImageView addressIcon,
      @NonNull ImageView nameIcon,
      @NonNull ImageView notesIcon,
      @NonNull ImageView phoneIcon,
      @NonNull ImageView tableIcon,
      @NonNull ImageView timeIcon,
      @NonNull View keyline,
      @NonNull MaterialTextView leaveNoteLabel,
      @NonNull MaterialTextView termsLabel,
      @NonNull JetEditText lastNameInput,
      @NonNull JetEditText leaveNoteInput,
      @NonNull LinearLayout lengthyDeliveryNoticeContainer,
      @NonNull MaterialTextView lengthyDeliveryNoticeMessage,
      @NonNull JetEditText phoneInput,
      @NonNull MaterialTextView yourDetailsTitle,
      @NonNull Spinner timeSpinner,
      @NonNull JetEditText tableInput,
      @NonNull JetEditText firstNameInput,
      @NonNull MarketingConsentBinding marketingConsent,
      @NonNull PaymentOptionCheckableButton cashCardOption,
      @NonNull PaymentOptionCheckableButton payWithGpayOption,
      @NonNull PaymentOptionCheckableButton payWithPaypalOption,
      @NonNull PaymentSelector paymentSelector) {
    // rootView and the rootLayout parameter both receive the same cast root from bind.
    this.rootView = rootView;
    this.marketingConsent = marketingConsent;
    this.payWithCashCardButton = payWithCashCardButton;
    this.payWithGpayCard = payWithGpayCard;
    this.payWithGpayOption = payWithGpayOption;
    this.payWithPaypalCard = payWithPaypalCard;
    this.payWithPaypalOption = payWithPaypalOption;
    this.addressInput = addressInput;
    this.howToPayTitle = howToPayTitle;
    this.addressIcon = addressIcon;
    this.tableIcon = tableIcon;
    this.timeIcon = timeIcon;
    this.leaveNoteLabel = leaveNoteLabel;
    this.lastNameInput = lastNameInput;
    this.leaveNoteInput = leaveNoteInput;
    this.phoneInput = phoneInput;
    this.timeSpinner = timeSpinner;
    this.tableInput = tableInput;
    this.firstNameInput = firstNameInput;
    this.paymentSelector = paymentSelector;
  }

  /**
   * When created by CustomerDetailsBinding, this is the view found under
   * customer_details_content_view.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerDetailsFormBinding bind(@NonNull View view) {
    // Holds the id being looked up, so after a break the message below names the view that failed.
    int id;
    // Lookups follow the constructor's parameter order; any null result breaks past the return to
    // the throw.
    missingId: {
      // The generic id button_text is looked up first, so if it is missing the message names it
      // even when every customer_details view is present.
      id = R.id.button_text;
      MaterialTextView buttonText = ViewFinder.findViewById(view, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.customer_details_button_pay_with_cash_card;
      MaterialButton payWithCashCardButton = ViewFinder.findViewById(view, id);
      if (payWithCashCardButton == null) {
        break missingId;
      }

      id = R.id.customer_details_button_pay_with_gpay;
      MaterialCardView payWithGpayCard = ViewFinder.findViewById(view, id);
      if (payWithGpayCard == null) {
        break missingId;
      }

      id = R.id.customer_details_button_pay_with_gpay_image;
      ImageView payWithGpayIcon = ViewFinder.findViewById(view, id);
      if (payWithGpayIcon == null) {
        break missingId;
      }

      id = R.id.customer_details_button_pay_with_paypal;
      MaterialCardView payWithPaypalCard = ViewFinder.findViewById(view, id);
      if (payWithPaypalCard == null) {
        break missingId;
      }

      id = R.id.customer_details_form_address;
      JetEditText addressInput = ViewFinder.findViewById(view, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.customer_details_form_checkbox_terms_conditions;
      CheckBox termsCheckBox = ViewFinder.findViewById(view, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, after seven lookups have succeeded, even if a later view is also
      // missing.
      ConstraintLayout rootLayout = (ConstraintLayout) view;

      id = R.id.customer_details_form_how_to_pay_title;
      MaterialTextView howToPayTitle = ViewFinder.findViewById(view, id);
      if (howToPayTitle == null) {
        break missingId;
      }

      id = R.id.customer_details_form_icon_address;
      ImageView addressIcon = ViewFinder.findViewById(view, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.customer_details_form_icon_name;
      ImageView nameIcon = ViewFinder.findViewById(view, id);
      if (nameIcon == null) {
        break missingId;
      }

      id = R.id.customer_details_form_icon_notes;
      ImageView notesIcon = ViewFinder.findViewById(view, id);
      if (notesIcon == null) {
        break missingId;
      }

      id = R.id.customer_details_form_icon_phone;
      ImageView phoneIcon = ViewFinder.findViewById(view, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.customer_details_form_icon_table;
      ImageView tableIcon = ViewFinder.findViewById(view, id);
      if (tableIcon == null) {
        break missingId;
      }

      id = R.id.customer_details_form_icon_time;
      ImageView timeIcon = ViewFinder.findViewById(view, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.customer_details_form_keyline;
      View keyline = ViewFinder.findViewById(view, id);
      if (keyline == null) {
        break missingId;
      }

      id = R.id.customer_details_form_label_leave_note;
      MaterialTextView leaveNoteLabel = ViewFinder.findViewById(view, id);
      if (leaveNoteLabel == null) {
        break missingId;
      }

      id = R.id.customer_details_form_label_terms_conditions;
      MaterialTextView termsLabel = ViewFinder.findViewById(view, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.customer_details_form_last_name;
      JetEditText lastNameInput = ViewFinder.findViewById(view, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.customer_details_form_leave_note;
      JetEditText leaveNoteInput = ViewFinder.findViewById(view, id);
      if (leaveNoteInput == null) {
        break missingId;
      }

      // Both the notice container and its reason text are required, so a layout lacking the
      // lengthy delivery notice fails binding instead of leaving it absent.
      id = R.id.customer_details_form_notice_lengthy_delivery_time;
      LinearLayout lengthyDeliveryNotice = ViewFinder.findViewById(view, id);
      if (lengthyDeliveryNotice == null) {
        break missingId;
      }

      id = R.id.customer_details_form_notice_lengthy_delivery_time_reason;
      MaterialTextView lengthyDeliveryNoticeMessage = ViewFinder.findViewById(view, id);
      if (lengthyDeliveryNoticeMessage == null) {
        break missingId;
      }

      id = R.id.customer_details_form_phone;
      JetEditText phoneInput = ViewFinder.findViewById(view, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.customer_details_form_section_title_your_details;
      MaterialTextView yourDetailsTitle = ViewFinder.findViewById(view, id);
      if (yourDetailsTitle == null) {
        break missingId;
      }

      id = R.id.customer_details_form_spinner_time;
      Spinner timeSpinner = ViewFinder.findViewById(view, id);
      if (timeSpinner == null) {
        break missingId;
      }

      id = R.id.customer_details_form_table;
      JetEditText tableInput = ViewFinder.findViewById(view, id);
      if (tableInput == null) {
        break missingId;
      }

      id = R.id.customer_details_form_til_first_name;
      JetEditText firstNameInput = ViewFinder.findViewById(view, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.customer_details_marketing_consent;
      View marketingConsent = ViewFinder.findViewById(view, id);
      if (marketingConsent == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if the consent checkbox is missing. It
      // also casts the consent container to ConstraintLayout, so a container of another type
      // throws ClassCastException here.
      MarketingConsentBinding binding = MarketingConsentBinding.bind(marketingConsent);

      // Three PaymentOptionCheckableButton lookups follow; a missing option throws even if the
      // matching card or button view above was found.
      id = R.id.customer_details_payment_option_cash_card;
      PaymentOptionCheckableButton cashCardOption = ViewFinder.findViewById(view, id);
      if (cashCardOption == null) {
        break missingId;
      }

      id = R.id.customer_details_payment_option_gpay;
      PaymentOptionCheckableButton payWithGpayOption = ViewFinder.findViewById(view, id);
      if (payWithGpayOption == null) {
        break missingId;
      }

      id = R.id.customer_details_payment_option_paypal;
      PaymentOptionCheckableButton payWithPaypalOption = ViewFinder.findViewById(view, id);
      if (payWithPaypalOption == null) {
        break missingId;
      }

      // The selector is the last lookup, so it is reported only if every other view, including the
      // nested consent checkbox, was found.
      id = R.id.customer_details_payment_selector;
      PaymentSelector paymentSelector = ViewFinder.findViewById(view, id);
      if (paymentSelector == null) {
        break missingId;
      }

      // rootLayout is passed twice, first as rootView and again as rootLayout; the order of the
      // remaining arguments must match the constructor exactly.
      return new CustomerDetailsFormBinding(rootLayout, buttonText, payWithCashCardButton,
          payWithGpayCard,
          payWithGpayIcon,
          payWithPaypalCard,
          addressInput,
          termsCheckBox,
          rootLayout, howToPayTitle, addressIcon, nameIcon, notesIcon, phoneIcon,
          tableIcon, timeIcon,  keyline, leaveNoteLabel, termsLabel, lastNameInput,
          leaveNoteInput, lengthyDeliveryNotice, lengthyDeliveryNoticeMessage, phoneInput,
          yourDetailsTitle, timeSpinner, tableInput, firstNameInput, binding, cashCardOption,
          payWithGpayOption, payWithPaypalOption, paymentSelector);
    }
    // getResourceName resolves the failed id to its package:type/entry name; for a missing phone
    // input the message ends in id/customer_details_form_phone.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
