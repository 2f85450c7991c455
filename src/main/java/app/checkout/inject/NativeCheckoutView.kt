/*
 * Drives a checkout form screen through the CheckoutView interface by resolving every widget from
 * the supplied root view, attaching validation rules to the name, phone and address fields, and
 * turning presenter calls into widget changes. Setter methods either attach a presenter lambda
 * straight to a click, focus, text or selection listener, or store it in a field that a later
 * forwarding method invokes. Every lateinit callback must be set before its forwarding method
 * runs, or Kotlin throws UninitializedPropertyAccessException. Dialog answers come back through
 * dialogCallbacks keyed by fragment tag and are looked up in two callback maps. When
 * paymentSelectorFeature is enabled, a PaymentSelector with one pay button per option is used;
 * otherwise separate button containers are used.
 */
package app.checkout.inject

import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.privomex.ui.view.JetEditText
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.nativecheckout.fragment.NativeCheckoutFragment
import com.renvalio.checkout.ui.nativecheckout.widgets.InlineNotification
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.dispatcher.model.ConsumerAddress as AddressDispatcherModel
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import com.renvalio.piewidgets.JetDialog
import com.renvalio.widget.MultiView
import com.renvalio.widget.PaymentOptionCheckableButton
import com.renvalio.widget.PaymentSelector

import app.checkout.AddressValidationError
import app.checkout.CheckoutView
import app.checkout.GooglePayAvailabilityListener
import app.checkout.LocationListener
import app.checkout.model.CheckoutResultCode
import app.checkout3.DisplayFulfilmentTime
import app.checkout3.DisplayFulfilmentTimeSlots
import app.config.Country
import app.config2.CountryEnvironment
import app.validation2.FieldValidator.Rule2
import app.validation2.ValidationManager
import app.checkout.features.PaymentSelectorFeature
import app.checkout.di4.CheckoutLauncher
import app.checkout.di4.OrdersTarget
import app.checkout.di4.SerpLauncher
import app.navigation2.Navigator
import app.destination.LoginDestinationAllowGuestForResult
import addressbook.intent.AddressBookDestination
import app.geo.SavedAddressRepository
import app.checkout5.BundleEventRouter
import googlepay.GooglePayHelper
import app.address.toAddressDestination
import app.location.search.ErrorSpan
import textwatcher.SimpleTextWatcher
import com.google.android.gms.wallet.AutoResolveHelper

/**
 * Each widget field below is looked up once, at construction, from view, so view must already hold
 * the checkout form layout with all of these ids.
 */
class NativeCheckoutView(
        private val view: View,
        private val formValidator: ValidationManager,
        private val activity: AppCompatActivity,
        private val fragment: NativeCheckoutFragment,
        private val dialogCallbacks: BundleEventRouter,
        private val serpDispatcher: SerpLauncher,
        private val navigator: Navigator,
        private val checkoutDispatcher: CheckoutLauncher,
        private val ordersDispatcher: OrdersTarget,
        private val countryCode: Country,
        private val googlePayPaymentsUtil: GooglePayHelper,
        private val searchManager: SavedAddressRepository,
        private val paymentSelectorFeature: PaymentSelectorFeature) : CheckoutView {

    /**
     * Holds the content, progress and error panes and shows one of them at a time by child id;
     * showAlert, hideAlert and the error methods choose which one.
     */
    private val formContainer: MultiView = view.findViewById(R.id.checkout_form_container)
    private val formScrollView: ScrollView = view.findViewById(R.id.checkout_form_container_content)
    private val continueUkButton: Button = view.findViewById(R.id.checkout_form_button_continue_uk)
    private val continueButton: Button = view.findViewById(R.id.checkout_form_button_continue)
    private val inlineNotification: InlineNotification = view.findViewById(R.id.checkout_form_inline_notification)
    private val yourDetailsTitle: TextView = view.findViewById(R.id.checkout_form_section_title_your_details)
    private val lengthyDeliveryNotice: LinearLayout = view.findViewById(R.id.checkout_form_notice_lengthy_delivery_time)
    private val timeSpinner: Spinner = view.findViewById(R.id.checkout_form_spinner_time)
    private val timeIcon: ImageView = view.findViewById(R.id.checkout_form_icon_time)
    private val nameField: JetEditText = view.findViewById(R.id.checkout_form_til_name)
    private val addressField: JetEditText = view.findViewById(R.id.checkout_form_til_address)
    private val addressIcon: ImageView = view.findViewById(R.id.checkout_form_icon_address)
    private val phoneField: JetEditText = view.findViewById(R.id.checkout_form_til_phone)
    private val leaveNoteLabel: TextView = view.findViewById(R.id.checkout_form_label_leave_note)
    private val notesField: JetEditText = view.findViewById(R.id.checkout_form_til_leave_note)
    private val notesIcon: ImageView = view.findViewById(R.id.checkout_form_icon_notes)
    private val googlePayButtonContainer: View = view.findViewById(R.id.checkout_form_button_google_pay)
    private val paypalButtonContainer: View = view.findViewById(R.id.checkout_form_button_paypal)
    private val cardOrCashButtonContainer: View = view.findViewById(R.id.checkout_form_button_card_or_cash)
    private val buttonsContainer: View = view.findViewById(R.id.checkout_form_buttons_container)
    private val howToPayTitle: View = view.findViewById(R.id.checkout_form_how_to_pay_title)
    /**
     * Both error pane widgets are only reachable after formContainer has been switched to
     * checkout_form_container_error.
     */
    private val retryButton: Button = view.findViewById(R.id.error_pane_button_retry)
    private val errorMessage: TextView = view.findViewById(R.id.error_pane_info_message)
    /**
     * Used only when paymentSelectorFeature is enabled; the three option buttons below are its
     * children, and each controls one of the three pay buttons.
     */
    private val paymentSelector: PaymentSelector = view.findViewById(R.id.payment_selector)
    private val cashCardOption: PaymentOptionCheckableButton = view.findViewById(R.id.payment_option_cash_card)
    private val paypalOption: PaymentOptionCheckableButton = view.findViewById(R.id.payment_option_paypal)
    private val gpayOption: PaymentOptionCheckableButton = view.findViewById(R.id.payment_option_gpay)
    private val payWithPaypalButton: View = view.findViewById(R.id.button_pay_with_paypal)
    private val payWithGpayButton: View = view.findViewById(R.id.button_pay_with_gpay)
    private val payWithCashCardButton: View = view.findViewById(R.id.button_pay_with_cash_card)
    private val marketingConsentContainer: View = view.findViewById(R.id.checkout_form_marketing_consent)
    private val marketingCheckbox: CheckBox = view.findViewById(R.id.checkout_form_checkbox_marketing_consent)

    /**
     * Keyed by dialog tag and run when dialogCallbacks reports a secondary-button result for that
     * tag; a tag with no entry is ignored.
     */
    private val orderForLaterCallbacks = mutableMapOf<String, () -> Unit>()
    /**
     * Keyed by dialog tag and run when dialogCallbacks reports a primary-button result; only
     * setOnSubmit fills it.
     */
    private val restaurantClosingCallbacks = mutableMapOf<String, () -> Unit>()

    /**
     * Each lateinit callback is filled by one setter and read by one forwarding method, for
     * example onLoginSuccessCallback by setOnLoaded and onSheetConfirmed.
     */
    private lateinit var onLoginSuccessCallback: () -> Unit
    private lateinit var onLoginCanceledCallback: () -> Unit
    private lateinit var onGooglePaymentDataFetchedCallback: (PaymentData) -> Unit
    private lateinit var onGooglePaymentErrorCallback: (Status) -> Unit
    private lateinit var onGooglePaymentCanceledCallback: () -> Unit
    private lateinit var onAddressSelectedCallback: (ConsumerAddress) -> Unit
    /**
     * Unlike the lateinit callbacks, the focus callbacks start as no-ops, so focus events that
     * happen before their setters run are dropped instead of throwing.
     */
    private var phoneFocusCallback: () -> Unit = {}
    private var addressFocusCallback: () -> Unit = {}
    private var nameFocusCallback: () -> Unit = {}
    private lateinit var onAddressBookCanceledCallback: (Boolean) -> Unit
    private lateinit var onAddressDeletedCallback: () -> Unit
    /**
     * Kept in a field so showTimeSlot can detach and then reattach the same listener around a
     * programmatic selection.
     */
    private lateinit var onFulfilmentTimeSelectedListener: AdapterView.OnItemSelectedListener

    init {
        // The name only has to be non-empty.
        formValidator.register(nameField.editText).addRule(createNameValidator(nameField.textInputLayout))
        // The phone field gets the non-empty rule first and then the global-number rule, so an
        // empty field fails the mandatory check before the format check is reached.
        formValidator.register(phoneField.editText)
                .addRule(createNameValidator(phoneField.textInputLayout))
                .addRule(createPhoneValidator(phoneField.textInputLayout))
        // The address rule treats a disabled field as valid, which matches clearError disabling
        // the field.
        formValidator.register(addressField.editText).addRule(createAddressValidator(addressField.textInputLayout))

        // The router only supplies the tag, so one dialog's button result cannot reach another
        // dialog's callbacks unless both are stored under the same tag.
        dialogCallbacks.setSecondaryCallback { tag, _ -> orderForLaterCallbacks[tag]?.invoke() }
        dialogCallbacks.setPrimaryCallback { tag, _ -> restaurantClosingCallbacks[tag]?.invoke() }

        // The notes field's focus handler runs addressFocusCallback, which setOnAbort fills; no
        // focus handler is attached to the address field.
        attachFocusHandler(phoneField.editText, phoneField.textInputLayout) { phoneFocusCallback() }
        attachFocusHandler(nameField.editText, nameField.textInputLayout) { nameFocusCallback() }
        attachFocusHandler(notesField.editText, notesField.textInputLayout) { addressFocusCallback() }

        // The pay buttons are synced once with the current checked option and then again on every
        // change, so the visible pay button always follows the selector.
        if (paymentSelectorFeature.isEnabled()) {
            updatePaymentOptions(paymentSelector.checkedPaymentButtonId)
            paymentSelector.setOnCheckedChangeListener { checkedId ->
                updatePaymentOptions(checkedId)
            }
        }
    }

    /**
     * The undo action writes the saved text back into the same field, so the clear can be undone
     * until the snackbar goes away.
     */
    private fun showUndoSnackbar(text: EditText, message: String, deletedText: String) {
        Snackbar.make(formContainer, message, Snackbar.LENGTH_LONG)
                .setAction(activity.getString(R.string.checkout_form_snackbar_undo)) {
                    text.setText(deletedText)
                }.show()
    }

    /**
     * Changes are forwarded only while the field has focus, so programmatic setText calls on an
     * unfocused field, such as showMessage or showToast, do not reach the presenter.
     */
    private fun addTextChangeListener(text: TextInputEditText, onChanged: (String) -> Unit) {
        text.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (text.hasFocus()) {
                    onChanged(s.toString())
                }
            }
        })
    }

    /**
     * The text is read before clearing because the snackbar's undo action needs the old value.
     */
    private fun clearAndShowUndo(text: EditText, message: String) {
        val deletedText = text.text.toString()
        text.setText("")
        showUndoSnackbar(text, message, deletedText)
    }

    /**
     * Valid when the field is disabled or holds any text; for example, a disabled empty field
     * passes and an enabled empty field fails.
     */
    private fun createAddressValidator(layout: TextInputLayout): Rule2<TextInputEditText> {
        return object : Rule2<TextInputEditText> {
            override fun isValid(view: TextInputEditText): Boolean {
                return !view.isEnabled || !TextUtils.isEmpty(view.text!!.toString())
            }

            override fun onInvalid(view: TextInputEditText) {
                layout.error = view.context.getString(R.string.checkout_form_validation_mandatory)
            }
        }
    }

    /**
     * Clears the layout error before checking, so a field that becomes valid loses any earlier
     * message, including messages set by other methods of this class.
     */
    private fun createNameValidator(layout: TextInputLayout): Rule2<TextInputEditText> {
        return object : Rule2<TextInputEditText> {
            override fun isValid(view: TextInputEditText): Boolean {
                layout.error = ""
                return !TextUtils.isEmpty(view.text!!.toString())
            }

            override fun onInvalid(view: TextInputEditText) {
                layout.error = view.context.getString(R.string.checkout_form_validation_mandatory)
            }
        }
    }

    /**
     * Valid only when PhoneNumberUtils.isGlobalPhoneNumber accepts the text, which returns false
     * for an empty string; the earlier error is cleared first, as in the name rule.
     */
    private fun createPhoneValidator(layout: TextInputLayout): Rule2<TextInputEditText> {
        return object : Rule2<TextInputEditText> {
            override fun isValid(view: TextInputEditText): Boolean {
                layout.error = ""
                return PhoneNumberUtils.isGlobalPhoneNumber(view.text!!.toString())
            }

            override fun onInvalid(view: TextInputEditText) {
                layout.error = view.context.getString(R.string.checkout_form_validation_invalid_phone_number)
            }
        }
    }

    /**
     * Picks the country-specific missing-postcode message: IE gets the eircode text, UK the
     * postcode text, every other country the generic postal code text.
     */
    @StringRes
    private fun getPostcodeRequiredMessage(): Int {
        return when (countryCode) {
            Country.IE -> R.string.checkout_form_validation_eircode_required
            Country.UK -> R.string.checkout_form_validation_postcode_required
            else -> R.string.checkout_form_validation_postal_code_required
        }
    }

    /**
     * Copies a repository address into the dispatcher model field by field; a null address stays
     * null.
     */
    private fun toDispatcherAddress(address: ConsumerAddress?) =
            address?.let { AddressDispatcherModel(it.addressId, it.addressName, it.line1, it.line2, it.line3, it.line4, it.city, it.zipCode, it.isDefault) }


    /**
     * The notification id is passed back by the action button through setOnQuantityChanged; the
     * ids used here are 0 for no address, 1 for the address double-check, 2 for invalid contact
     * details, 3 for a duplicate order and 4 for an invalid postcode.
     */
    private fun showInlineNotification(@StringRes title: Int,
                                       @StringRes description: Int,
                                       @StringRes action: Int,
                                       notificationId: Int) {
        inlineNotification.setNotificationId(notificationId)
        inlineNotification.setTitleText(title)
        inlineNotification.setDescriptionText(description)
        inlineNotification.setActionText(action)
        inlineNotification.show()
    }

    /**
     * The end icon starts hidden and is shown only while the field has focus and holds text; for
     * example, focusing a field that holds "abc" shows it, deleting every character hides it, and
     * losing focus hides it again.
     */
    private fun attachFocusHandler(text: TextInputEditText, layout: TextInputLayout, onFocus: () -> Unit) {
        layout.isEndIconVisible = false
        // setOnFocusChangeListener replaces any earlier focus listener, so this must stay the only
        // place that sets one on these fields.
        text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The presenter's focus callback runs before the icon state is updated.
                onFocus()
            }
            layout.isEndIconVisible = hasFocus && text.text.isNullOrEmpty().not()
        }
        // The watcher only acts while the field has focus, so text set on an unfocused field
        // leaves the icon hidden until the field gains focus.
        text.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (text.hasFocus()) {
                    layout.isEndIconVisible = s.isEmpty().not()
                }
            }
        })
    }

    /**
     * Shows the pay button for the checked option and hides the other two; any other id leaves all
     * three as they are.
     */
    private fun updatePaymentOptions(checkedId: Int) {
        when (checkedId) {
            R.id.payment_option_cash_card -> {
                payWithCashCardButton.visibility = View.VISIBLE
                payWithPaypalButton.visibility = View.GONE
                payWithGpayButton.visibility = View.GONE
            }
            R.id.payment_option_gpay -> {
                payWithGpayButton.visibility = View.VISIBLE
                payWithPaypalButton.visibility = View.GONE
                payWithCashCardButton.visibility = View.GONE
            }
            R.id.payment_option_paypal -> {
                payWithPaypalButton.visibility = View.VISIBLE
                payWithGpayButton.visibility = View.GONE
                payWithCashCardButton.visibility = View.GONE
            }
        }
    }

    /**
     * Hides both continue buttons; hideRetryDialog is the method that shows one of them again.
     */
    override fun showLoading() {
        continueUkButton.visibility = View.GONE
        continueButton.visibility = View.GONE
    }

    /**
     * Switches to the error pane and passes the step index, turned into a string, as the format
     * argument of the generic error text.
     */
    override fun setStepIndex(stepIndex: Int) {
        formContainer.setActiveView(R.id.checkout_form_container_error)
        errorMessage.text = activity.resources.getString(R.string.info_generic_error_format, stepIndex.toString())
    }

    /**
     * With the selector, the option itself is shown, but its pay button only appears if that
     * option is already checked; without the selector, the separate button container is shown.
     */
    override fun hideLoading() {
        if (paymentSelectorFeature.isEnabled()) {
            gpayOption.visibility = View.VISIBLE
            if (gpayOption.isChecked) {
                payWithGpayButton.visibility = View.VISIBLE
            }
        } else {
            googlePayButtonContainer.visibility = View.VISIBLE
        }
    }

    /**
     * The same checkbox is read back by isPaymentEnabled.
     */
    override fun setOnTermsToggled(onChanged: (Boolean) -> Unit) {
        marketingCheckbox.setOnCheckedChangeListener { _, isChecked ->
            onChanged(isChecked)
        }
    }

    /**
     * The callback fires when a touch on the time spinner is released; returning false lets the
     * spinner still handle the touch and open its dropdown.
     */
    override fun setOnBackPressed(onPressed: () -> Unit) {
        timeSpinner.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onPressed()
            }
            false
        }
    }

    override fun showEmpty() {
        gpayOption.isChecked = true
    }

    override fun showDeliveryOptions() {
        notesField.setError(null)
    }

    /**
     * Only real selections are forwarded, by position; onNothingSelected does nothing.
     */
    override fun setOnItemSelected(onFulfilmentTimeSelected: (Int) -> Unit) {
        onFulfilmentTimeSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                onFulfilmentTimeSelected(position)
            }
        }
        timeSpinner.onItemSelectedListener = onFulfilmentTimeSelectedListener
    }

    /**
     * Shows the error pane with the generic message and no format argument.
     */
    override fun hideKeyboard() {
        formContainer.setActiveView(R.id.checkout_form_container_error)
        errorMessage.text = activity.getString(R.string.info_generic_error)
    }

    /**
     * Needs setOnRefresh to have run first.
     */
    override fun onPaymentCancelled() {
        onGooglePaymentCanceledCallback()
    }

    /**
     * Requesting focus on the phone field also runs phoneFocusCallback through the focus handler
     * when the field gains focus.
     */
    override fun showPaymentSheet() {
        phoneField.setError(activity.getString(R.string.checkout_form_phone_number_already_taken))
        phoneField.requestFocus()
    }

    /**
     * Runs when the dialog shown by navigateBack, which uses the same tag, reports a
     * secondary-button result.
     */
    override fun setOnContinue(onAccepted: () -> Unit) {
        orderForLaterCallbacks["ORDER_FOR_LATER_DIALOG"] = onAccepted
    }

    /**
     * validateAll runs every registered rule, and the rules set or clear field errors as they run;
     * an address field removed by clearError is no longer checked.
     */
    override fun hasPendingOrder() = formValidator.validateAll()

    /**
     * Tapping the address field runs the callback instead of opening text input handling of its
     * own.
     */
    override fun setOnCancel(onPressed: () -> Unit) {
        addressField.editText.setOnClickListener { onPressed() }
    }

    override fun clearBasket() {
        activity.lifecycleScope.i {
            Toast.makeText(activity, R.string.native_checkout_error_invalid_basket_message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The selector's pay button and the separate container both call the same lambda, so the
     * action works whether or not the feature is enabled.
     */
    override fun setOnPlaceOrder(click: () -> Unit) {
        payWithPaypalButton.setOnClickListener { click() }
        paypalButtonContainer.setOnClickListener { click() }
    }

    /**
     * Needs setOnPaymentData to have run first.
     */
    override fun onPaymentSuccess(data: PaymentData) {
        onGooglePaymentDataFetchedCallback(data)
    }

    /**
     * The second argument is the id set by showInlineNotification, which lets the presenter tell
     * the five notifications apart.
     */
    override fun setOnQuantityChanged(onDismissed: (Int) -> Unit) {
        inlineNotification.setOnActionButtonClicked { _, id -> onDismissed(id) }
    }

    /**
     * When cancelled is true the activity must implement LocationListener for the cast to succeed;
     * the checkout is opened in both cases.
     */
    override fun updateVoucher(point: String?, cancelled: Boolean, cvc: Boolean?) {
        if (cancelled) {
            (activity as LocationListener).onLocationLookupFailed()
        }
        checkoutDispatcher.openCheckoutForOrder(activity, point, cvc)
    }

    /**
     * The toolbar sits outside view, so it is looked up from the root view; an empty subtitle
     * clears it.
     */
    override fun showEmptyState() {
        view.rootView.findViewById<Toolbar>(com.renvalio.widget.R.id.toolbar).subtitle = ""
    }

    /**
     * Switches to the content pane first so the notification is shown on a visible form; it uses
     * id 3.
     */
    override fun hideEmptyState() {
        showAlert()
        showInlineNotification(R.string.checkout_form_notification_title_duplicate_order,
                R.string.checkout_form_notification_description_duplicate_order,
                R.string.checkout_form_notification_go_to_orders,
                3)
    }

    override fun showLoadingOverlay() {
        lengthyDeliveryNotice.visibility = View.GONE
    }

    /**
     * Shows notification id 1.
     */
    override fun hideLoadingOverlay() {
        showInlineNotification(R.string.checkout_form_notification_title_address_double_check,
                R.string.checkout_form_notification_description_address_double_check,
                R.string.checkout_form_notification_button_gotit,
                1)
    }

    /**
     * Marks the note from position to its end with ErrorSpan and puts the cursor at the end; for a
     * 260-character note and position 250, characters 250 to 259 are marked. position must lie
     * between 0 and the text length, or setSpan throws.
     */
    override fun showItemCount(position: Int) {
        notesField.setError(activity.getString(R.string.checkout_form_label_error_note_too_long))
        val text = notesField.text as Spannable
        val end = text.toString().length
        text.setSpan(ErrorSpan(), position, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        notesField.editText.setSelection(end)
    }

    /**
     * Shows notification id 0 and leaves the active pane unchanged.
     */
    override fun scrollToTop() {
        showInlineNotification(R.string.checkout_form_notification_title_no_address,
                R.string.checkout_form_notification_description_no_address,
                R.string.checkout_form_notification_button_gotit,
                0)
    }

    /**
     * Returning early while a dialog with this tag is already attached stops a second copy being
     * shown on top of the first.
     */
    override fun navigateBack() {
        if (activity.supportFragmentManager.findFragmentByTag("ORDER_FOR_LATER_DIALOG") != null) {
            return
        }

        val dialogBuilder = JetDialog.Companion.createArguments(
                activity.getString(R.string.native_checkout_dialog_order_for_later_title),
                activity.getString(R.string.native_checkout_dialog_order_for_later_message),
                activity.getString(R.string.native_checkout_dialog_order_for_later_positive),
                activity.getString(R.string.native_checkout_dialog_order_for_later_negative)
        )

        val dialog = JetDialog.Companion.newInstance(dialogBuilder)
        // The dialog's target is the fragment, and its button results come back through
        // dialogCallbacks under the tag used in show.
        dialog.setTargetFragment(fragment, 0)
        dialog.show(activity.supportFragmentManager, "ORDER_FOR_LATER_DIALOG")
    }

    /**
     * The activity must implement LocationListener for this cast to succeed.
     */
    override fun showSuccess() {
        (activity as LocationListener).onLocationLookupFailed()
    }

    /**
     * Sets the phone error and focuses the field, which also runs phoneFocusCallback.
     */
    override fun showNoNetwork() {
        phoneField.setError(activity.getString(R.string.checkout_form_invalid_phone_number))
        phoneField.requestFocus()
    }

    /**
     * Stores the callback that onPaymentCancelled runs.
     */
    override fun setOnRefresh(onPaymentCanceled: () -> Unit) {
        onGooglePaymentCanceledCallback = onPaymentCanceled
    }

    override fun setOnDismiss(click: () -> Unit) {
        paypalOption.setOnClickListener { click() }
    }

    /**
     * Forwards text typed into the notes field while it has focus.
     */
    override fun setOnAddressEntered(onChanged: (String) -> Unit) {
        addTextChangeListener(notesField.editText, onChanged)
    }

    /**
     * Hides the notes label, icon and field together, so no part of the note section is left on
     * screen.
     */
    override fun showKeyboardInput() {
        leaveNoteLabel.visibility = View.GONE
        notesIcon.visibility = View.GONE
        notesField.visibility = View.GONE
    }

    /**
     * Forwards text typed into the name field while it has focus.
     */
    override fun setOnPostcodeChanged(onChanged: (String) -> Unit) {
        addTextChangeListener(nameField.editText, onChanged)
    }

    /**
     * Like showPaymentSheet, but with the message that the phone number cannot be changed.
     */
    override fun resetForm() {
        phoneField.setError(activity.getString(R.string.checkout_form_phone_number_change_not_allowed))
        phoneField.requestFocus()
    }

    /**
     * Runs each time the phone field gains focus.
     */
    override fun setOnClose(onFocused: () -> Unit) {
        phoneFocusCallback = onFocused
    }

    override fun showTotal() {
        addressField.setError(null)
    }

    /**
     * Writes the given text into the address field, where the address rule and validateAll will
     * read it.
     */
    override fun setTitle(customerAddress: String) {
        addressField.editText.setText(customerAddress)
    }

    /**
     * All four views run the same lambda, so the selector's cash or card button, the UK and non-UK
     * continue buttons and the separate container all lead to one action.
     */
    override fun setOnRetry(click: () -> Unit) {
        payWithCashCardButton.setOnClickListener { click() }
        continueUkButton.setOnClickListener { click() }
        continueButton.setOnClickListener { click() }
        cardOrCashButtonContainer.setOnClickListener { click() }
    }

    /**
     * Runs when the dialog shown by showTerms reports a primary-button result.
     */
    override fun setOnSubmit(onDismissed: () -> Unit) {
        restaurantClosingCallbacks["RESTAURANT_IS_CLOSING_DIALOG"] = onDismissed
    }

    /**
     * The adapter is built with layout resource -1 because getView and getDropDownView inflate
     * their own layouts and never use it.
     */
    override fun showTimeSlot(slots: DisplayFulfilmentTimeSlots, time: Long) {
        val context = view.context

        val adapter = object : ArrayAdapter<DisplayFulfilmentTime>(context, -1, slots.getTimes()) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                // A recycled convertView is reused and only its text is replaced.
                val layout = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_fulfilment_time, null)
                val textView = layout.findViewById<TextView>(android.R.id.text1)
                textView.text = slots.getTimes()[position].formattedTime
                return layout
            }

            // The item id is the slot's time, so the spinner's selected item id equals the time of
            // the chosen slot.
            override fun getItemId(position: Int): Long {
                return slots.getTimes()[position].time
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // The closed spinner uses the item_fulfilment_time_selected layout, while the open
                // list uses item_fulfilment_time.
                val layout = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_fulfilment_time_selected, null)
                val textView = layout.findViewById<TextView>(android.R.id.text1)
                textView.text = slots.getTimes()[position].formattedTime
                return layout
            }
        }

        timeSpinner.adapter = adapter
        // Finds the slot whose time equals the requested time; with times 1000, 2000 and 3000 and
        // a time of 2000 the position is 1, and when nothing matches it is -1 and the spinner's
        // current selection is left as it is.
        val selectionPosition = slots.getTimes().indexOfFirst { it.time == time }
        if (selectionPosition > -1) {
            // Detach the listener so the programmatic selection is not reported as a user choice
            timeSpinner.onItemSelectedListener = null
            timeSpinner.setSelection(selectionPosition)
            // Reading this lateinit field requires setOnItemSelected to have run before a matching
            // slot is shown.
            timeSpinner.onItemSelectedListener = onFulfilmentTimeSelectedListener
        }
    }

    /**
     * Opens the search screen only when the saved selected address has a postcode, and finishes
     * the activity in both cases.
     */
    override fun showSummary() {
        val address = searchManager.selectedAddress?.postcode
        if (address != null) {
            serpDispatcher.launch(activity, SerpLauncher.SerpArgs.PostcodeArgs(postcode = address))
        }
        activity.finish()
    }

    /**
     * Switches back to the content pane before the validation-failed toast, so the form is visible
     * behind it.
     */
    override fun showRefundInfo() {
        showAlert()
        Toast.makeText(activity, activity.getString(R.string.checkout_form_validation_failed_message), Toast.LENGTH_SHORT).show()
    }

    /**
     * Stores the callback that onNoSelectableAddress runs with its hasSaved flag.
     */
    override fun setOnOptInChanged(onAddressBookCanceled: (Boolean) -> Unit) {
        onAddressBookCanceledCallback = onAddressBookCanceled
    }

    /**
     * Clears the note and offers undo through the snackbar.
     */
    override fun hideTotal() {
        clearAndShowUndo(notesField.editText, activity.getString(R.string.checkout_form_snackbar_cleared_note))
    }

    /**
     * Stores the callback that onDeleteAddress runs.
     */
    override fun setOnSelected(onAddressDeleted: () -> Unit) {
        onAddressDeletedCallback = onAddressDeleted
    }

    /**
     * Clears the name and offers undo through the snackbar.
     */
    override fun showPromo() {
        clearAndShowUndo(nameField.editText, activity.getString(R.string.checkout_form_snackbar_cleared_name))
    }

    /**
     * Needs setOnLoaded to have run first.
     */
    override fun onSheetConfirmed() {
        onLoginSuccessCallback()
    }

    /**
     * A null message falls back to the generic error text.
     */
    override fun showError(message: String?) {
        formContainer.setActiveView(R.id.checkout_form_container_error)
        errorMessage.text = message ?: activity.getString(R.string.info_generic_error)
    }

    override fun hideDialog() {
        Toast.makeText(activity, R.string.native_checkout_error_invalid_basket_message, Toast.LENGTH_LONG).show()
    }

    override fun setOnLoaded(onLoginSuccess: () -> Unit) {
        onLoginSuccessCallback = onLoginSuccess
    }

    /**
     * Both the selector's pay button and the separate container run the same lambda.
     */
    override fun setOnBack(click: () -> Unit) {
        payWithGpayButton.setOnClickListener { click() }
        googlePayButtonContainer.setOnClickListener { click() }
    }

    /**
     * The name field is usually unfocused when this runs, so the name text watcher does not
     * forward this write.
     */
    override fun showMessage(name: String) {
        nameField.editText.setText(name)
    }

    override fun clearErrors() {
        Toast.makeText(activity, R.string.native_checkout_error_invalid_basket_message, Toast.LENGTH_LONG).show()
    }

    /**
     * Stores the callback that onSheetDismissed runs.
     */
    override fun setOnCancelled(onLoginCanceled: () -> Unit) {
        onLoginCanceledCallback = onLoginCanceled
    }

    override fun showPaymentMethods() {
        view.rootView.findViewById<Toolbar>(com.renvalio.widget.R.id.toolbar).setSubtitle(R.string.checkout_screen_subtitle_delivery)
    }

    /**
     * The result code object itself is passed as the format argument of the generic error text.
     */
    override fun showOrderDetails(state: CheckoutResultCode) {
        formContainer.setActiveView(R.id.checkout_form_container_error)
        errorMessage.text = activity.resources.getString(R.string.info_generic_error_format, state)
    }

    override fun hidePaymentMethods() {
        marketingConsentContainer.visibility = View.VISIBLE
    }

    override fun getPostcode(): String = phoneField.text.toString()

    /**
     * INVISIBLE still keeps the view's space, so its height and top margin are also set to 0 to
     * close the gap.
     */
    override fun hideSpinner() {
        yourDetailsTitle.visibility = View.INVISIBLE
        yourDetailsTitle.height = 0
        val layoutParams = yourDetailsTitle.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = 0
    }

    /**
     * Shares the restaurant-closing tag but is stored in the secondary-button map, so it runs on a
     * secondary result from that dialog, while setOnSubmit handles the primary one.
     */
    override fun setOnDone(onAccepted: () -> Unit) {
        orderForLaterCallbacks["RESTAURANT_IS_CLOSING_DIALOG"] = onAccepted
    }

    override fun getVoucherCode(): String {
        return nameField.editText.text.toString()
    }

    /**
     * Scrolls the form to the top, where the inline notification is, and then pulses the
     * notification.
     */
    override fun requestFocus() {
        formScrollView.fullScroll(ScrollView.FOCUS_UP)
        inlineNotification.pulseBackground()
    }

    /**
     * The content pane is activated before the notification is shown and the form scrolled, so the
     * scroll and pulse act on the visible form; it uses id 4.
     */
    override fun hideSuccessBanner() {
        showAlert()
        showInlineNotification(R.string.checkout_form_notification_title_invalid_postcode,
                R.string.checkout_form_notification_description_invalid_postcode,
                R.string.checkout_form_notification_button_gotit,
                4)
        requestFocus()
    }

    override fun finish() {
        activity.finish()
    }

    /**
     * The retry button lives on the error pane.
     */
    override fun setOnPaymentResult(click: () -> Unit) {
        retryButton.setOnClickListener { click() }
    }

    /**
     * Shows notification id 2 on the content pane.
     */
    override fun showPaymentProgress() {
        showAlert()
        showInlineNotification(
                R.string.checkout_form_notification_title_invalid_contact_details,
                R.string.checkout_form_notification_description_invalid_contact_details,
                R.string.checkout_form_notification_button_gotit,
                2
        )
    }

    /**
     * Needs setOnSelected to have run first.
     */
    override fun onDeleteAddress() {
        onAddressDeletedCallback()
    }

    /**
     * Needs setOnOptInChanged to have run first.
     */
    override fun onNoSelectableAddress(hasSaved: Boolean) {
        onAddressBookCanceledCallback(hasSaved)
    }

    /**
     * Always opens the orders screen for the LIVE environment of the configured country.
     */
    override fun hideCheckoutBanner() {
        ordersDispatcher.openOrders(activity, countryCode, CountryEnvironment.LIVE)
    }

    /**
     * The phone text watcher only forwards changes while the field has focus, so this write is not
     * forwarded when the field is unfocused.
     */
    override fun showToast(phoneNumber: String) {
        phoneField.editText.setText(phoneNumber)
    }

    override fun setOnAction(click: () -> Unit) {
        gpayOption.setOnClickListener { click() }
    }

    override fun showBasket() {
        view.rootView.findViewById<Toolbar>(com.renvalio.widget.R.id.toolbar).setSubtitle(R.string.checkout_screen_subtitle_collection)
    }

    /**
     * Passes everything straight to the launcher; note that the launcher takes invoiceId before
     * orderId.
     */
    override fun submitPayment(orderId: String, invoiceId: Long, authenticationEnabled: Boolean, paymentData: PaymentData, addCard: Boolean?) {
        checkoutDispatcher.openCheckoutWithPaymentData(activity, invoiceId, orderId, authenticationEnabled, paymentData, addCard)
    }

    /**
     * Clears the phone number and offers undo through the snackbar.
     */
    override fun showRetryButton() {
        val editText = phoneField.editText
        val message = activity.getString(R.string.checkout_form_snackbar_cleared_phone)
        clearAndShowUndo(text = editText, message = message)
    }

    override fun hideRetryButton() {
        timeSpinner.visibility = View.GONE
        timeIcon.visibility = View.GONE
    }

    /**
     * Mirrors hideLoading for the other option: with the selector, the option is shown and its pay
     * button appears only if it is already checked; otherwise the container is shown.
     */
    override fun showContent() {
        if (paymentSelectorFeature.isEnabled()) {
            paypalOption.visibility = View.VISIBLE
            if (paypalOption.isChecked) {
                payWithPaypalButton.visibility = View.VISIBLE
            }
        } else {
            paypalButtonContainer.visibility = View.VISIBLE
        }
    }

    /**
     * The title is always shown, followed by either the selector or the separate buttons
     * container, depending on the feature.
     */
    override fun hideContent() {
        howToPayTitle.visibility = View.VISIBLE
        if (paymentSelectorFeature.isEnabled()) {
            paymentSelector.visibility = View.VISIBLE
        } else {
            buttonsContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Only moves from the progress pane to the content pane; if the error pane or the content pane
     * is active, nothing changes.
     */
    override fun showTimeoutError() {
        if (formContainer.isActiveView(R.id.checkout_form_container_progress)) {
            formContainer.setActiveView(R.id.checkout_form_container_content)
        }
    }

    /**
     * Needs setOnCancelled to have run first.
     */
    override fun onSheetDismissed() {
        onLoginCanceledCallback()
    }

    /**
     * The end icon can only be tapped while it is shown, which attachFocusHandler limits to a
     * focused field that holds text.
     */
    override fun setOnNext(onPressed: () -> Unit) {
        phoneField.textInputLayout.setEndIconOnClickListener { onPressed() }
    }

    /**
     * Forwards text typed into the phone field while it has focus.
     */
    override fun setOnCouponChanged(onChanged: (String) -> Unit) {
        addTextChangeListener(phoneField.editText, onChanged)
    }

    override fun selectCashCardOption() {
        cashCardOption.isChecked = true
    }

    /**
     * Both address destinations use request code 201, so results from either screen arrive under
     * the same code.
     */
    override fun showAddressDetails(address: ConsumerAddress?, fetch: Boolean, error: Boolean) {
        val destination = AddressDestination(address?.toAddressDestination(), fetch, error)
        navigator.navigateForResult(activity, destination, 201)
    }

    override fun updateSelectedAddress(fetch: Boolean, address: ConsumerAddress?) {
        val destination = AddressBookDestination(true, fetch, toDispatcherAddress(address))
        navigator.navigateForResult(activity, destination, 201)
    }

    /**
     * The placeholder only appears while the notes field is empty.
     */
    override fun showRestaurantName(text: String) {
        notesField.textInputLayout.placeholderText = text
    }

    /**
     * Needs setOnGooglePayResult to have run first.
     */
    override fun onPaymentError(status: Status) {
        onGooglePaymentErrorCallback(status)
    }

    override fun handlePaymentTask(task: Task<Boolean>, listener: GooglePayAvailabilityListener) {
        task.b(activity, listener)
    }

    /**
     * Runs each time the name field gains focus.
     */
    override fun setOnEdit(onFocused: () -> Unit) {
        nameFocusCallback = onFocused
    }

    override fun showOrderNumber(text: String) {
        leaveNoteLabel.text = text
    }

    /**
     * Stores the callback that onAddressSelected runs.
     */
    override fun setOnAddressSelected(onAddressSelected: (ConsumerAddress) -> Unit) {
        onAddressSelectedCallback = onAddressSelected
    }

    /**
     * Opens the login screen for a result with request code 101.
     */
    override fun hideAddressPicker() {
        navigator.navigateForResult(activity, LoginDestinationAllowGuestForResult(), 101)
    }

    override fun showAddressPicker() {
        inlineNotification.hide()
    }

    /**
     * With the selector, both the option and its pay button are hidden, so a checked option can no
     * longer show its button; otherwise only the container is hidden.
     */
    override fun showRetryDialog() {
        if (paymentSelectorFeature.isEnabled()) {
            gpayOption.visibility = View.GONE
            payWithGpayButton.visibility = View.GONE
        } else {
            googlePayButtonContainer.visibility = View.GONE
        }
    }

    /**
     * Only applies without the selector; UK shows its own continue button and every other country
     * shows the common one.
     */
    override fun hideRetryDialog() {
        if (!paymentSelectorFeature.isEnabled()) {
            if (countryCode == Country.UK) {
                continueUkButton.visibility = View.VISIBLE
            } else {
                continueButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a new set on each call, adding a fixed key ("name", "phone", "address" or "note") for
     * each field layout whose L() call returns true.
     */
    override fun getSelectedIds(): MutableSet<String> {
        val result = HashSet<String>()
        if (nameField.textInputLayout.L()) result.add("name")
        if (phoneField.textInputLayout.L()) result.add("phone")
        if (addressField.textInputLayout.L()) result.add("address")
        if (notesField.textInputLayout.L()) result.add("note")
        return result
    }

    /**
     * Returns the current state of the marketing consent checkbox, the same checkbox
     * setOnTermsToggled watches.
     */
    override fun isPaymentEnabled(): Boolean {
        return marketingCheckbox.isChecked
    }

    override fun showOrderConfirmation(orderId: String,
                                       invoiceId: Long,
                                       authenticationEnabled: Boolean,
                                       clientToken: String,
                                       userAddressLine1: String,
                                       userAddressLine2: String?,
                                       userAddressPostcode: String,
                                       userAddressCity: String,
                                       userName: String,
                                       userPhoneNumber: String,
                                       addCard: Boolean?) {
        // Passes all order and address details to the launcher in the same order.
        checkoutDispatcher.openCheckout(activity,
                invoiceId,
                orderId,
                authenticationEnabled,
                clientToken,
                userAddressLine1,
                userAddressLine2,
                userAddressPostcode,
                userAddressCity,
                userName,
                userPhoneNumber,
                addCard)
    }

    /**
     * Sets the name error and focuses the field, which also runs nameFocusCallback.
     */
    override fun showCardForm() {
        nameField.setError(activity.getString(R.string.checkout_form_invalid_name))
        nameField.requestFocus()
    }

    /**
     * Formats the fee, builds the payment data request from it and lets AutoResolveHelper start
     * the flow with request code 2213; the result comes back to the activity under that code.
     */
    override fun showDeliveryFee(deliveryFee: Double) {
        val price = googlePayPaymentsUtil.formatPrice(deliveryFee)
        val paymentDataRequestJson = googlePayPaymentsUtil.loadPaymentData(price)
        AutoResolveHelper.resolveTask(paymentDataRequestJson, activity, 2213)
    }

    override fun setOnGooglePayResult(onGooglePaymentError: (Status) -> Unit) {
        onGooglePaymentErrorCallback = onGooglePaymentError
    }

    override fun setOnCheckout(onPressed: () -> Unit) {
        // The notes end icon is visible only while the notes field is focused and holds text.
        notesField.textInputLayout.setEndIconOnClickListener { onPressed() }
    }

    override fun setOnPaymentData(onGooglePaymentDataFetched: (PaymentData) -> Unit) {
        onGooglePaymentDataFetchedCallback = onGooglePaymentDataFetched
    }

    /**
     * Runs each time the notes field gains focus, through the handler attached in init.
     */
    override fun setOnAbort(onFocused: () -> Unit) {
        addressFocusCallback = onFocused
    }

    /**
     * Each address error type maps to its own message; a missing or invalid postcode uses the
     * country-specific text from getPostcodeRequiredMessage.
     */
    override fun showAction(addressDisplayError: AddressValidationError) {
        addressField.setError(
                when (addressDisplayError) {
                    is AddressValidationError.MissingOrInvalidZipcode -> view.context.getString(getPostcodeRequiredMessage())
                    is AddressValidationError.MissingCity -> view.context.getString(R.string.checkout_form_validation_city_required)
                    is AddressValidationError.MissingLine1 -> view.context.getString(R.string.checkout_form_validation_line_required)
                    is AddressValidationError.MissingBoth -> view.context.getString(R.string.checkout_form_validation_line_city_required)
                }
        )
    }

    override fun onAddressSelected(address: ConsumerAddress) {
        onAddressSelectedCallback(address)
    }

    /**
     * Hides and disables the address field and unregisters it, so validateAll stops checking it;
     * the disabled state would also make the address rule pass.
     */
    override fun clearError() {
        addressField.visibility = View.GONE
        addressField.isEnabled = false
        addressIcon.visibility = View.GONE
        formValidator.unregister(addressField.editText)
    }

    override fun getOrderId(): String {
        return notesField.text.toString()
    }

    /**
     * Shows the form content pane.
     */
    override fun showAlert() {
        formContainer.setActiveView(R.id.checkout_form_container_content)
    }

    /**
     * Shows the progress pane; showTimeoutError only moves away from this pane.
     */
    override fun hideAlert() {
        formContainer.setActiveView(R.id.checkout_form_container_progress)
    }

    override fun selectPaypalOption() {
        paypalOption.isChecked = true
    }

    override fun setOnAccepted(onPressed: () -> Unit) {
        // The name end icon is visible only while the name field is focused and holds text.
        nameField.textInputLayout.setEndIconOnClickListener { onPressed() }
    }

    /**
     * Returns early while a dialog with this tag is already attached, so a second copy is never
     * stacked on the first.
     */
    override fun showTerms() {
        if (activity.supportFragmentManager.findFragmentByTag("RESTAURANT_IS_CLOSING_DIALOG") != null) {
            return
        }

        // Only a positive button label is passed and isReversable is false, so this dialog is
        // built with a single button.
        val dialogBuilder = JetDialog.Companion.createArguments(
                view.context.getString(R.string.native_checkout_dialog_restaurant_closing_title),
                view.context.getString(R.string.native_checkout_dialog_restaurant_closing_message),
                view.context.getString(R.string.native_checkout_dialog_restaurant_closing_positive_button),
                isReversable = false
        )
        val dialog = JetDialog.Companion.newInstance(dialogBuilder)
        dialog.setTargetFragment(fragment, 0)
        // Its primary result comes back through dialogCallbacks under this tag and runs the entry
        // stored by setOnSubmit.
        dialog.show(activity.supportFragmentManager, "RESTAURANT_IS_CLOSING_DIALOG")
    }

    override fun setOnFetched(click: () -> Unit) {
        cashCardOption.setOnClickListener { click() }
    }
}
