/*
 * Builds the order summary as a vertical column of TextViews, one appended per call, so the rows
 * follow the order of the caller's calls. Nothing removes rows, so binding the same order twice
 * shows each row twice. Payment rows depend on the flag from setPaymentsVisibility, which has to
 * be called before addPayment to take effect.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import order.model.OrderItem
import order.model.PaymentItemType

/** The order's summary: one text row per item, fee, discount, payment and the total, in the order bound. */
class OrderSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Starts true, so payments show until setPaymentsVisibility says otherwise.
     */
    private var paymentsVisible = true

    init { orientation = VERTICAL }

    /**
     * With no value the row is the label alone; otherwise it is label, two spaces and value, as in
     * "Pizza  9.00".
     */
    private fun row(label: CharSequence, value: String? = null) =
        addView(TextView(context).apply { text = if (value == null) label else "$label  $value" })

    fun addItem(item: OrderItem) = row(item.name, item.total)
    /**
     * Leading spaces indent rows: two for sub items and accessories, four for a sub item's
     * accessory.
     */
    fun addSubItem(item: OrderItem) = row("  ${item.name}", item.total)
    fun addSubItemAccessory(item: OrderItem) = row("    ${item.name}", item.total)
    fun addAccessory(item: OrderItem) = row("  ${item.name}", item.total)
    /**
     * Quantity 2 and name Pizza give "2 x Pizza"; the three calls below reuse this, so all
     * quantity rows look the same.
     */
    fun showItemQuantity(item: OrderItem) = row("${item.quantity} x ${item.name}")
    fun showSubItemQuantity(item: OrderItem) = showItemQuantity(item)
    fun showSubItemAccessoryQuantity(item: OrderItem) = showItemQuantity(item)
    fun showAccessoryQuantity(item: OrderItem) = showItemQuantity(item)
    fun addAdjustment(name: String, price: String) = row(name, price)
    fun addDonation(description: String, amount: String) = row(description, amount)
    fun setBulkDiscounts(amount: String) = row(context.getString(com.renvalio.orders.R.string.orders_label_discount_multibuy), amount)
    fun setRestaurantDiscounts(amount: String) = row(context.getString(com.renvalio.orders.R.string.orders_label_discount_restaurant), amount)
    fun setDeferredFee(fee: String) = row(context.getString(com.renvalio.orders.R.string.orders_label_deferred_fee), fee)
    fun setDeliveryFee(fee: String) = row(context.getString(com.renvalio.orders.R.string.orders_label_delivery_fee), fee)
    fun setStaticServiceCharge(charge: String) = row(context.getString(com.renvalio.orders.R.string.orders_label_service_charge), charge)
    /**
     * A null description leaves a row of two spaces and the charge.
     */
    fun setServiceChargeWithDescription(charge: String, description: String?) = row(description ?: "", charge)
    fun setSubtotal(subtotal: String) = row(context.getString(com.renvalio.orders.R.string.orders_label_subtotal_order), subtotal)
    fun setOrderNumber(orderNumber: String) = row(orderNumber)
    /**
     * With showTotal false no row is added.
     */
    fun setTotal(total: String, showTotal: Boolean) {
        if (showTotal) row(context.getString(com.renvalio.orders.R.string.orders_label_total_order), total)
    }
    /**
     * Payments show only when both flags are true.
     */
    fun setPaymentsVisibility(showPayment: Boolean, showTotal: Boolean) { paymentsVisible = showPayment && showTotal }
    fun addPayment(payment: PaymentItemType, variantStringPicker: Any?) {
        // Uses the card type, else the payment type, joined with the last digits, skipping nulls:
        // "Visa" and "1234" give "Visa 1234".
        if (paymentsVisible) row(listOfNotNull(payment.cardType ?: payment.type, payment.lastDigits).joinToString(" "), payment.total)
    }
}
