/*
 * Builds the order status header in code as a vertical LinearLayout. Each child is created hidden
 * and added as its property initialiser runs, so the on-screen order is the declaration order: the
 * bag picture, then the text lines, then the reorder button, spacer and search button that the
 * init block appends. A show call sets a line's text and makes it visible, and the hide calls set
 * a line to GONE. Two flags carry state between calls: the in-flight flag decides whether the step
 * line appears, and the details flag flips the date and reference lines.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics4.EventConsumer
import app.basket.model.OrderStatus
import com.renvalio.orders.R
import order.status.OrderStatusBarConfig

/**
 * The order status header: the status's bag picture, the top/middle/bottom status lines, order
 * date and reference, the what's-happening link, the current of the status steps, and the reorder
 * and search-again buttons.
 */
class PieOrderStatusHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val bagImage = ImageView(context).also { it.visibility = GONE; addView(it) }
    private val topText = text()
    private val middleText = text()
    private val bottomText = text()
    private val statusText = text()
    private val dateText = text()
    private val referenceText = text()
    private val whatsHappening = text()
    private val stepText = text()
    val reorderButton = Button(context).apply { setText(R.string.orders_glaze_button_reorder); visibility = GONE }
    val searchButton = Button(context).apply { setText(com.renvalio.ordersapi.R.string.orders_cancelled_cta_try); visibility = GONE }
    val buttonSpace = View(context).apply { visibility = GONE }
    private var eventLogger: EventConsumer? = null
    /**
     * Read only by showCountdown, so setOrderInflight must come first for the step line to follow
     * the order's state.
     */
    private var orderInflight = false
    /**
     * Starts true, so the first toggleOrderDetails call hides the date and reference lines.
     */
    private var detailsShown = true

    init {
        orientation = VERTICAL
        addView(reorderButton); addView(buttonSpace); addView(searchButton)
    }

    /**
     * Called from property initialisers, so moving a declaration moves that line on screen.
     */
    private fun text() = TextView(context).also { it.visibility = GONE; addView(it) }

    /**
     * Any value, even an empty one, makes the line visible.
     */
    private fun TextView.show(value: CharSequence) { text = value; visibility = VISIBLE }

    /** Shows the status's bag picture (a drawable id, OrderIconResolver.iconFor); none hides it. */
    fun setTitleRes(iconRes: Int?) {
        if (iconRes == null) bagImage.visibility = GONE else bagImage.apply { setImageResource(iconRes); visibility = VISIBLE }
    }
    fun showDriverName(text: String) = topText.show(text)
    fun showRestaurantName(text: String, inflight: Boolean) = middleText.show(text)
    fun showEta(text: String) = middleText.show(text)
    fun showCallDriverLabel(text: String) = middleText.show(text)
    fun showDeliveryAddress(text: String) = bottomText.show(text)
    fun showRestaurantAddress(text: String) = bottomText.show(text)
    fun showOrderDate(text: String) = dateText.show(text)
    fun showStatusText(text: String) = statusText.show(text)
    fun clearError() { statusText.visibility = GONE }
    fun showOrderReference(text: String) = referenceText.show(text)
    fun hideSearchAgain() { referenceText.visibility = GONE }
    fun setWhatsHappeningText(text: Spannable) = whatsHappening.show(text)
    /**
     * Each call replaces the previous click listener; the block gets the clicked view's context at
     * tap time.
     */
    fun runWithContext(block: (Context) -> Unit) = whatsHappening.setOnClickListener { block(it.context) }
    fun hideHelpCentre() { bottomText.visibility = GONE }
    fun hideOrderSummary() { dateText.visibility = GONE }
    fun openMap() { middleText.visibility = VISIBLE }
    fun enableSearchAgain() { searchButton.isEnabled = true }
    fun hideRetry() { reorderButton.visibility = VISIBLE }
    /**
     * Shows the step line only if setOrderInflight(true) was called earlier; the step's text comes
     * from setFutureStatuses.
     */
    fun showCountdown(status: OrderStatus) { stepText.visibility = if (orderInflight) VISIBLE else GONE }
    fun setEventLogger(eventLogger: EventConsumer) { this.eventLogger = eventLogger }
    fun setOrderInflight(inflight: Boolean) { orderInflight = inflight }

    /** Shows the current step (index i of the statuses) as its title. */
    fun setFutureStatuses(statuses: List<OrderStatusBarConfig>, i: Int) {
        // An index outside the list, such as 3 for three statuses, leaves the step line as it was;
        // title is a string resource id.
        statuses.getOrNull(i)?.let { stepText.show(context.getString(it.title)) }
    }

    fun toggleOrderDetails() {
        detailsShown = !detailsShown
        val visibility = if (detailsShown) VISIBLE else GONE
        // Only lines that hold text change; e.g. with a date set and no reference, the first call
        // hides the date and the second shows it again, while the reference stays hidden.
        listOf(dateText, referenceText).forEach { if (it.text.isNotEmpty()) it.visibility = visibility }
    }
}
