/*
 * Drives the native-pay checkout screen as a passive view: a presenter calls the NativePayView
 * methods, and each one only sets text, visibility or enabled state on views looked up by id under
 * the root view. The root is a MultiView whose active child switches between the content, error
 * and progress containers. The voucher form checks its field through the shared ValidationManager,
 * shows progress while a code is applied, and later shows either an accepted message or an error.
 * Login sheet results arrive through callbacks stored by setOnDismiss and setOnRefresh. Those
 * setters must run before onSheetConfirmed or onSheetDismissed.
 */
package app.nativepay.injection

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.basket6.BasketSummary
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.ui.R
import com.renvalio.dispatcher.CheckoutDispatcher
import com.renvalio.widget.ExpandableView
import com.renvalio.widget.MultiView
import app.config.Country
import app.destination.AccountDestination
import app.config2.CountryEnvironment
import iconography.IconFactory
import money.MoneyFormatter
import app.navigation2.Navigator
import app.checkout.di4.OrdersDispatcher
import com.google.android.gms.wallet.AutoResolveHelper
import app.checkout.presenter.NativePayView
import app.receipt.BasketReceiptView
import textwatcher.SimpleTextWatcher
import theme.AttrResolver
import app.validation2.FieldValidator
import app.validation2.ValidationManager
import app.view.LazyViewDelegate
import nativepay.getErrorStringResId

/**
 * Construction reads views at once in init, so the root view must already hold the inflated
 * checkout layout and must itself be a MultiView. checkoutDispatcher is accepted but is not kept
 * as a property.
 */
internal class CheckoutSummaryView(
    private val view: View,
    private val activity: Activity,
    private val formValidator: ValidationManager,
    private val iconographyFormatFactory: IconFactory,
    private val moneyFormatter: MoneyFormatter,
    private val ordersDispatcher: OrdersDispatcher,
    checkoutDispatcher: CheckoutDispatcher,
    private val navigator: Navigator,
    private val environment: CountryEnvironment,
    private val countryCode: Country,
) : NativePayView {

    /**
     * Ties a view id to the root view through a LazyViewDelegate. The view type comes from the
     * declared type of the property it backs.
     */
    private fun <T : View> lazyView(id: Int): LazyViewDelegate<T> {
        return LazyViewDelegate(view, id)
    }

    /**
     * This cast throws ClassCastException during construction if the root is not a MultiView.
     * Setting activeView picks which of container_content, container_error or container_progress
     * is shown.
     */
    private val multiView: MultiView = view as MultiView
    private val googlePayImage: ImageView by lazyView<ImageView>(R.id.google_pay_logo)
    private val payPalImage: ImageView by lazyView<ImageView>(R.id.paypal_logo)
    private val cardInfoView: TextView by lazyView<TextView>(R.id.card_info_description)
    private val subtotalView: TextView by lazyView<TextView>(R.id.text_order_subtotal)
    private val deliveryFeeLabelView: TextView by lazyView<TextView>(R.id.label_order_delivery_fee)
    private val deliveryFeeView: TextView by lazyView<TextView>(R.id.text_order_delivery_fee)
    private val serviceChargeLabel: TextView by lazyView<TextView>(R.id.label_order_service_charge)
    private val serviceCharge: TextView by lazyView<TextView>(R.id.text_order_service_charge)
    private val restaurantDiscountLabelView: TextView by lazyView<TextView>(R.id.label_restaurant_discount)
    private val restaurantDiscountView: TextView by lazyView<TextView>(R.id.text_restaurant_discount)
    private val totalView: TextView by lazyView<TextView>(R.id.text_order_total)
    private val voucherLabel: TextView by lazyView<TextView>(R.id.label_order_voucher)
    private val voucherView: TextView by lazyView<TextView>(R.id.text_order_voucher)
    private val voucherFormContainer: View by lazyView<View>(R.id.form_container)
    private val voucherContainer: View by lazyView<View>(R.id.voucher_code_container)
    private val restaurantNameView: TextView by lazyView<TextView>(R.id.text_restaurant_name)
    private val restaurantAddressView: TextView by lazyView<TextView>(R.id.text_restaurant_address)
    private val orderEstimatedTimeView: TextView by lazyView<TextView>(R.id.text_order_estimated_time)
    private val errorImageView: View by lazyView<View>(R.id.icon_text_error_message)
    private val errorLabelView: TextView by lazyView<TextView>(R.id.label_error_message)
    /**
     * payByOtherPaymentButton and buttonOtherPayment use the same id, so they reach one view.
     * voucherFormButton and buttonAddVoucherCode also share an id.
     */
    private val payByOtherPaymentButton: TextView by lazyView<TextView>(R.id.button_pay_by_other_payment)
    private val receiptExpandableView: ExpandableView by lazyView<ExpandableView>(R.id.receipt_expandable)
    private val constraintContainer: ConstraintLayout by lazyView<ConstraintLayout>(R.id.constraint_container)
    private val iHaveVoucherCodeView: ExpandableView by lazyView<ExpandableView>(R.id.button_i_have_voucher_code)
    private val voucherButtonContainer: View by lazyView<View>(R.id.button_container)
    private val voucherCodeMessage: TextView by lazyView<TextView>(R.id.voucher_message)
    private val voucherFormEditText: EditText by lazyView<EditText>(R.id.voucher_code_edit_text)
    private val voucherFormButton: TextView by lazyView<TextView>(R.id.button_add_voucher_code)
    private val voucherErrorMessage: TextView by lazyView<TextView>(R.id.voucher_error_message)
    private val voucherProgressView: View by lazyView<View>(R.id.voucher_progress_bar)
    private val voucherExpandableView: View by lazyView<View>(R.id.voucher_expandable_custom_view_id)
    private val buttonPayPal: View by lazyView<View>(R.id.button_pay_with_paypal)
    private val buttonPlaceOrder: View by lazyView<View>(R.id.button_place_order)
    private val buttonChangeCard: View by lazyView<View>(R.id.button_change_card)
    private val buttonOtherPayment: View by lazyView<View>(R.id.button_pay_by_other_payment)
    private val buttonAddVoucherCode: View by lazyView<View>(R.id.button_add_voucher_code)
    private val loadingErrorButtonRetry: Button by lazyView<Button>(R.id.error_pane_button_retry)
    private val adjustmentsRecyclerView: RecyclerView by lazyView<RecyclerView>(R.id.adjustments_recycler_view)
    private val categoryOfferLabelTextView: TextView by lazyView<TextView>(R.id.label_order_category_offer)
    private val categoryOfferValueTextView: TextView by lazyView<TextView>(R.id.text_order_category_offer)

    /**
     * Both callbacks are lateinit, so reading one before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onLoginSuccessCallback: () -> Unit
    private lateinit var onLoginCanceledCallback: () -> Unit

    init {
        // layoutTransition is read without a null check, so the container must already have a
        // LayoutTransition. Enabling CHANGING animates the container's own size changes as
        // voucher, fee and discount rows appear and disappear.
        constraintContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // Both setup steps touch views, so they run here once, before any presenter call.
        this.setupExpandableTitle()
        this.setupVoucherValidation()
    }

    /**
     * Uses INVISIBLE instead of GONE for the hidden one of button and spinner, so the voucher row
     * keeps its size while they swap.
     */
    private fun showVoucherFormButton() {
        voucherFormButton.visibility = View.VISIBLE
        voucherProgressView.visibility = View.INVISIBLE
    }

    private fun showVoucherProgress() {
        voucherFormButton.visibility = View.INVISIBLE
        voucherProgressView.visibility = View.VISIBLE
    }

    /**
     * VectorDrawableCompat.create may return null. A null here just clears the start icon, since
     * setCompoundDrawablesWithIntrinsicBounds accepts null.
     */
    private fun setCollectionDistanceIcon() {
        val iconDrawable: Drawable? = VectorDrawableCompat.create(
            activity.resources, com.renvalio.app.design.R.drawable.iconography_collection_distance_time,
            activity.theme
        )
        orderEstimatedTimeView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
    }

    /**
     * Same as the collection icon but with the delivery drawable. Each time-text method calls
     * exactly one of these two, so the icon follows the last text set.
     */
    private fun setDeliveryIcon() {
        val iconDrawable: Drawable? = VectorDrawableCompat.create(
            activity.resources, com.renvalio.app.design.R.drawable.iconography_delivery,
            activity.theme
        )
        orderEstimatedTimeView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
    }

    private fun setupVoucherValidation() {
        // The rule runs whenever formValidator.validateAll() is called, which is what
        // isPaymentReady returns.
        formValidator.register(voucherFormEditText)
            .addRule(object : FieldValidator.Rule2<EditText> {
                override fun isValid(view: EditText): Boolean {
                    // The trim drops every character at or below the space code, so "  " or a lone
                    // tab gives length 0 and fails the rule, while " A1 " passes.
                    return view.text.toString().trim { it <= ' ' }.length > 0
                }

                // Only shows the required-value message. The button and field states are left as
                // they are.
                override fun onInvalid(view: EditText) {
                    voucherErrorMessage.setText(R.string.native_pay_error_voucher_value_required)
                    voucherErrorMessage.visibility = View.VISIBLE
                }
            })

        // Any edit hides the voucher error at once, so a message from the rule or from
        // showGenericError lasts only until the user types.
        voucherFormEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                voucherErrorMessage.visibility = View.GONE

            }
        })
    }

    private fun setupExpandableTitle() {
        // Looks up the title child by the widget's own id, since the title belongs to the
        // ExpandableView and not to this layout.
        val expandableTitleView: View =
            iHaveVoucherCodeView.findViewById(com.renvalio.widget.R.id.expandable_title)
        val titleViewLayoutParams = expandableTitleView.layoutParams as ViewGroup.MarginLayoutParams
        // Both marginStart and leftMargin are zeroed, so the title sits flush whichever margin the
        // layout direction resolves. Reassigning layoutParams makes the change take effect.
        titleViewLayoutParams.marginStart = 0
        titleViewLayoutParams.leftMargin = 0
        expandableTitleView.layoutParams = titleViewLayoutParams

        iHaveVoucherCodeView.setChildAsExpandable(voucherExpandableView)
        iHaveVoucherCodeView.setTitleColor(
            AttrResolver.resolveAttr(
                activity,
                com.privomex.style.R.attr.jetContentLink
            )
        )
        iHaveVoucherCodeView.setTitleText(
            activity.getString(
                R.string.native_pay_label_i_have_voucher_code
            )
        )
    }

    /**
     * Adapts two plain lambdas to ExpandableListener so that setConfirmAndCancel can hand the
     * presenter's handlers straight to the voucher expandable.
     */
    private class ExpandableToggleListener(
        private val onExpanded: () -> Unit,
        private val onCollapsed: () -> Unit,
    ) : ExpandableView.ExpandableListener {

        override fun onCollapse() {
            onCollapsed()
        }

        override fun onExpand() {
            onExpanded()
        }
    }

    /**
     * Holds a fixed list. showAdjustmentTexts builds a new adapter for each list instead of
     * updating this one, so no change notifications are needed.
     */
    private class OrderAdjustmentAdapter(
        private val adjustments: List<NativePayView.AdjustmentText>,
    ) : RecyclerView.Adapter<OrderAdjustmentAdapter.AdjustmentViewHolder>() {

        override fun getItemCount(): Int {
            return adjustments.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): AdjustmentViewHolder {
            // Inflates with attachToRoot false because the RecyclerView attaches rows itself.
            // Passing the parent still applies its layout params.
            val adjustmentRow: View = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_checkout_adjustment_row, parent,
                    false
                )

            return AdjustmentViewHolder(adjustmentRow)
        }

        override fun onBindViewHolder(
            holder: AdjustmentViewHolder,
            position: Int,
        ) {
            // Binds name and value from the same list index, one row per adjustment.
            holder.adjustmentName.setText(adjustments[position].name)
            holder.adjustmentValue.setText(adjustments[position].value)
        }

        class AdjustmentViewHolder internal constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * Both child views are looked up once per holder, so rebinding a recycled row does not
             * search the row again.
             */
            val adjustmentName: TextView =
                itemView.findViewById<TextView>(R.id.adjustment_name)
            val adjustmentValue: TextView =
                itemView.findViewById<TextView>(R.id.adjustment_value)
        }
    }

    override fun clearAdjustments() {
        // Only hides the list. The old adapter stays until the next showAdjustmentTexts replaces
        // it.
        adjustmentsRecyclerView.visibility = View.GONE
    }

    override fun setOnConfirm(click: () -> Unit) {
        // The presenter's confirm action is wired to the change-card button.
        buttonChangeCard.setOnClickListener { v -> click() }
    }

    override fun clearError() {
        payByOtherPaymentButton.visibility = View.VISIBLE
    }

    override fun setOnCancel(click: () -> Unit) {
        // The cancel action goes to the "pay by other payment" button, the same view that
        // clearError and showPlacingOrder show and hide.
        buttonOtherPayment.setOnClickListener { v -> click() }
    }


    override fun showProgress() {
        buttonPayPal.isEnabled = false
    }

    /**
     * timeInSeconds is not read. The call only hides the delivery fee row, which showDeliveryFee
     * shows again.
     */
    override fun setDeliveryTime(timeInSeconds: Long) {
        deliveryFeeLabelView.visibility = View.GONE
        deliveryFeeView.visibility = View.GONE
    }

    override fun showSummary(products: BasketSummary) {
        // A new receipt view is built on each call and set as the receipt expandable's body,
        // replacing any earlier summary.
        val basketReceiptView = BasketReceiptView(activity)
        basketReceiptView.showBasketSummary(products, moneyFormatter)
        receiptExpandableView.setCustomBody(basketReceiptView)
    }

    override fun showLoading() {
        errorImageView.visibility = View.GONE
        errorLabelView.visibility = View.GONE
    }

    /**
     * Only the voucher discount is written. balanceOutstanding is not read.
     */
    override fun showFeeAmounts(voucherDiscountAmount: String, balanceOutstanding: String) {
        voucherLabel.visibility = View.VISIBLE
        voucherView.visibility = View.VISIBLE
        voucherView.text = voucherDiscountAmount
    }

    override fun getSelectedOrderTime(): String {
        // Returns the voucher field's raw text, untrimmed, so the value may carry the spaces the
        // validation rule ignores.
        return voucherFormEditText.text.toString()
    }

    override fun showErrorMessages(errorCodes: List<String>) {
        // Only the first code is used. An empty list shows nothing and leaves the voucher area as
        // it was.
        val errorResourceId: String? = errorCodes.firstOrNull()
        if (errorResourceId != null) {
            // Maps the code to a string resource and routes it to the voucher error area through
            // showGenericError, which also re-enables the form and pay buttons.
            val errorMessage: String =
                activity.getString(getErrorStringResId(errorResourceId))
            showGenericError(errorMessage)
        }
    }

    override fun showDeliveryAsap() {
        /* Show ASAP collection time. */
        orderEstimatedTimeView.setText(activity.getString(R.string.native_pay_label_collection_asap))
        setCollectionDistanceIcon()
    }

    override fun showAdjustmentTexts(adjustments: List<NativePayView.AdjustmentText>) {
        // setHasFixedSize is safe here because the list's own size does not depend on its rows;
        // the adapter is replaced wholesale on each call.
        adjustmentsRecyclerView.visibility = View.VISIBLE
        adjustmentsRecyclerView.setHasFixedSize(true)

        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
            adjustmentsRecyclerView.getContext(),
            LinearLayoutManager.VERTICAL, false
        )
        adjustmentsRecyclerView.setLayoutManager(mLayoutManager)
        adjustmentsRecyclerView.setAdapter(OrderAdjustmentAdapter(adjustments))
    }

    override fun showSubtotal(subtotal: String) {
        subtotalView.setText(subtotal)
    }

    override fun showOrderId(orderId: String?) {
        // Builds the order screen intent for this country and environment, with null and the two
        // flags passed as shown. It then starts it and finishes this activity, so Back from the
        // order screen does not return to checkout.
        val intent: Intent = ordersDispatcher.createOrderIntent(
            activity, orderId,
            null, countryCode, environment, true, false
        )
        activity.startActivity(intent)
        activity.finish()
    }

    override fun returnToCheckout() {
        // Delegates to the activity's Back handling, which normally closes this screen.
        activity.onBackPressed()
    }

    override fun showTimeSlot(timeSlot: String) {
        /* Show a later collection time slot. */
        orderEstimatedTimeView.text =
            String.format(activity.getString(R.string.native_pay_label_collection_later), timeSlot)
        setCollectionDistanceIcon()
    }

    override fun setConfirmAndCancel(onExpanded: () -> Unit, onCollapsed: () -> Unit) {
        // Replaces any earlier listener, so only the handlers from the latest call are notified of
        // expand or collapse.
        iHaveVoucherCodeView.setExpandableListener(ExpandableToggleListener(onExpanded, onCollapsed))
    }

    override fun showEmptyState() {
        // Re-enables both pay buttons and shows the content container, undoing the disabling done
        // by hidePlacingOrder and showAddressPicker.
        buttonPlaceOrder.isEnabled = true
        buttonPayPal.isEnabled = true
        multiView.activeView = R.id.container_content
    }

    override fun clearErrors() {
        // Resets the voucher form to its entry state. It reverses showProcessing's disabling and
        // the hiding done by showFeeLabel, and it clears both messages.
        voucherFormEditText.isEnabled = true
        voucherFormButton.isEnabled = true
        voucherFormEditText.visibility = View.VISIBLE
        voucherFormButton.visibility = View.VISIBLE
        voucherFormContainer.visibility = View.VISIBLE
        voucherButtonContainer.visibility = View.VISIBLE
        showVoucherFormButton()

        voucherCodeMessage.visibility = View.GONE
        voucherErrorMessage.visibility = View.GONE
    }

    override fun showFeeLabel(voucherCode: String) {
        // Switches the voucher area to its accepted state. The message is shown and the entry form
        // is hidden, while the pay buttons and voucher button come back from the busy state set by
        // hidePlacingOrder.
        voucherCodeMessage.visibility = View.VISIBLE
        voucherFormContainer.visibility = View.GONE
        voucherFormButton.isEnabled = true
        buttonPlaceOrder.isEnabled = true
        buttonPayPal.isEnabled = true
        showVoucherFormButton()
        // The tick is tinted with the theme's positive-support colour and placed at the start
        // edge, so it follows RTL layouts.
        val drawable: Drawable = iconographyFormatFactory.createDrawable(
            com.renvalio.app.design.R.drawable.iconography_tick,
            IconFactory.IconographySize.DEFAULT,
            AttrResolver.resolveAttr(activity, com.privomex.style.R.attr.jetSupportPositive),
            activity
        )
        voucherCodeMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable,
            null, null, null
        )

        /*
         *	Concatenate the following:
         * 			label + voucher code (bold) + accepted text
         */
        val promotionCodeLabel: String =
            activity.getString(R.string.native_pay_label_voucher_code)
        val spanBuilder = SpannableStringBuilder()
        spanBuilder.append(promotionCodeLabel)
        spanBuilder.append(" ")
        spanBuilder.append(voucherCode)
        spanBuilder.append(" ")
        spanBuilder.append(activity.getString(R.string.native_pay_label_voucher_code_accepted))
        // The bold span starts after the label and its space and covers just the code. For label
        // "Code" (4 chars) and code "ABC", the text is "Code ABC accepted" and chars 5 to 8 are
        // bold. An empty code gives an empty span, so nothing is bold.
        spanBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            promotionCodeLabel.length + 1,
            promotionCodeLabel.length + 1 + voucherCode.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        voucherCodeMessage.setText(spanBuilder)
    }

    override fun showDeliveryLaterTime(timeSlot: String) {
        /* Show a later delivery time slot. */
        orderEstimatedTimeView.text =
            String.format(activity.getString(R.string.native_pay_label_delivery_later), timeSlot)
        setDeliveryIcon()
    }

    override fun showOrderInfo(name: String?, address: String) {
        // name may be null. TextView then shows empty text.
        restaurantNameView.text = name
        restaurantAddressView.text = address
    }

    override fun hideKeyboard() {
        buttonPlaceOrder.visibility = View.VISIBLE
    }

    override fun showProcessing() {
        // Locks the voucher field and button while a code is sent. showGenericError or clearErrors
        // unlock them.
        voucherFormEditText.isEnabled = false
        voucherFormButton.isEnabled = false
    }

    override fun isPaymentReady(): Boolean {
        // Runs every registered rule, including the voucher rule, so an empty voucher field
        // returns false and shows its error.
        return formValidator.validateAll()
    }

    override fun showNoAdjustments() {
        voucherLabel.visibility = View.GONE
        voucherView.visibility = View.GONE
    }

    override fun showPlacingOrder() {
        payByOtherPaymentButton.visibility = View.GONE
    }

    override fun hidePlacingOrder() {
        // Swaps the voucher button for its spinner and disables both pay buttons. showFeeLabel,
        // showGenericError, showError and showEmptyState turn them back on.
        showVoucherProgress()
        buttonPlaceOrder.isEnabled = false
        buttonPayPal.isEnabled = false
    }

    override fun onSheetConfirmed() {
        // Throws if setOnDismiss has not run yet, because the callback is lateinit.
        onLoginSuccessCallback()
    }

    override fun showDiscountLabel(basketDiscount: String) {
        restaurantDiscountLabelView.visibility = View.VISIBLE
        restaurantDiscountView.text = basketDiscount
        restaurantDiscountView.visibility = View.VISIBLE
    }

    override fun showError(errorText: String) {
        buttonPlaceOrder.isEnabled = true
        buttonPayPal.isEnabled = true
        errorImageView.visibility = View.VISIBLE
        errorLabelView.visibility = View.VISIBLE
        errorLabelView.text = errorText
        // Re-enables payment and forces the content container so the inline error is visible even
        // if the progress view was active.
        multiView.activeView = R.id.container_content
    }

    override fun showAddressPicker() {
        buttonPlaceOrder.isEnabled = false
    }

    override fun showFeeAmount(fee: String) {
        serviceCharge.visibility = View.VISIBLE
        serviceCharge.text = fee
    }

    override fun setOnDismiss(onLoginSuccess: () -> Unit) {
        this.onLoginSuccessCallback = onLoginSuccess
    }

    override fun hideDiscount() {
        restaurantDiscountLabelView.visibility = View.GONE
        restaurantDiscountView.visibility = View.GONE
    }

    override fun showRetryButton() {
        googlePayImage.visibility = View.VISIBLE
        // Shows the Google Pay logo, card description and change-card button together, so they
        // appear as one block.
        cardInfoView.visibility = View.VISIBLE
        buttonChangeCard.visibility = View.VISIBLE
    }

    override fun showDiscountAmount(formattedAmount: String) {
        categoryOfferLabelTextView.visibility = View.VISIBLE
        categoryOfferValueTextView.visibility = View.VISIBLE
        categoryOfferValueTextView.text = formattedAmount
    }

    override fun setOnRefresh(onLoginCanceled: () -> Unit) {
        this.onLoginCanceledCallback = onLoginCanceled
    }

    override fun setOnDone(click: () -> Unit) {
        buttonAddVoucherCode.setOnClickListener { v -> click() }
    }

    override fun hideDiscountRow() {
        categoryOfferLabelTextView.visibility = View.GONE
        categoryOfferValueTextView.visibility = View.GONE
    }

    override fun launchGooglePay(paymentRequestTask: Task<PaymentData>) {
        // Hands the payment task to AutoResolveHelper, which shows the Google Pay sheet when
        // needed. The result comes back to the activity's onActivityResult under this request
        // code.
        AutoResolveHelper.resolveTask(paymentRequestTask, activity, 2213)
    }

    override fun finish() {
        activity.finish()
    }

    override fun setOnRetryClicked(click: () -> Unit) {
        loadingErrorButtonRetry.setOnClickListener { v -> click() }
    }

    override fun hideFeeRow() {
        serviceChargeLabel.visibility = View.GONE
        serviceCharge.visibility = View.GONE
    }

    override fun showLoginPrompt() {
        buttonPayPal.isEnabled = true
    }

    override fun hideServiceFee() {
        voucherContainer.visibility = View.GONE
    }

    override fun showBasketLoaded() {
        buttonPayPal.visibility = View.GONE
    }

    override fun showAuthError() {
        // Opens the account destination for a result. The activity receives it later under request
        // code 101.
        navigator.navigateForResult(activity, AccountDestination(), 101)
    }

    override fun dismissDialog() {
        buttonPayPal.visibility = View.VISIBLE
    }

    override fun showItemCount(itemCount: Int) {
        // itemCount is passed as the format argument of the header string, so the string resource
        // must hold a matching placeholder.
        receiptExpandableView.setTitleText(
            activity.getString(
                R.string.native_pay_label_header_order_details,
                itemCount.toInt()
            )
        )
    }

    override fun onSheetDismissed() {
        // Throws if setOnRefresh has not run yet.
        this.onLoginCanceledCallback()
    }

    override fun showFeeMessage(label: String) {
        serviceChargeLabel.visibility = View.VISIBLE
        serviceChargeLabel.text = label
    }

    override fun hideRetryButton() {
        buttonPlaceOrder.isEnabled = true
    }

    override fun showCheckoutButton() {
        payPalImage.visibility = View.VISIBLE
    }

    override fun showDeliveryFee(feeAmount: String) {
        deliveryFeeLabelView.visibility = View.VISIBLE
        deliveryFeeView.visibility = View.VISIBLE
        deliveryFeeView.text = feeAmount
    }

    override fun showTotal(totalAmount: String) {
        totalView.text = totalAmount
    }

    override fun showAdjustmentsHeader() {
        voucherContainer.visibility = View.VISIBLE
    }

    override fun showPaymentMethod(cardDescription: String) {
        cardInfoView.text = cardDescription
    }

    override fun showAsapScheduled() {
        /* Show ASAP delivery time. */
        orderEstimatedTimeView.text = activity.getString(R.string.native_pay_label_delivery_asap)
        setDeliveryIcon()
    }

    override fun showGenericError(errorCode: String) {
        // Shows the given text in the voucher error area and restores the form and both pay
        // buttons from the busy state.
        voucherErrorMessage.visibility = View.VISIBLE
        voucherErrorMessage.text = errorCode
        voucherFormButton.isEnabled = true
        voucherFormEditText.isEnabled = true
        buttonPlaceOrder.isEnabled = true
        buttonPayPal.isEnabled = true
        showVoucherFormButton()
    }

    override fun setOnBackPressed(click: () -> Unit) {
        // Both pay buttons run the same action, so the presenter tells the two apart by its own
        // state.
        buttonPlaceOrder.setOnClickListener { v -> click() }
        buttonPayPal.setOnClickListener { v -> click() }
    }

    override fun hideLoading() {
        // The three methods below pick the MultiView child: this one and showEmptyState/showError
        // show content, showFailure shows the error pane, and hideSpinner shows the progress
        // container.
        multiView.activeView = R.id.container_content
    }

    override fun showFailure() {
        multiView.activeView = R.id.container_error
    }

    override fun hideSpinner() {
        multiView.activeView = R.id.container_progress
    }

}
