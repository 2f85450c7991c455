/*
 * Builds the restaurant block in code. The child views exist from construction, but setUpView
 * attaches them in a fixed order and hides most of them, and the directions link reacts to taps
 * only after setUpListeners. Callers then fill texts and change visibility through the setters.
 * The directions link stays hidden until setOnRetryListener stores a callback, and a tap runs
 * whichever callback is stored at that moment. The scores line builds up from the three score
 * setters.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvalio.orders.R
import com.squareup.picasso.Picasso

/**
 * The restaurant's block on the order screen: logo, name, address, review state and its buttons, and the
 * get-directions link, shown once a listener is set for it (setOnRetryListener).
 */
class RestaurantDetailsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val logo = ImageView(context)
    private val name = TextView(context).apply { id = R.id.restaurant_name }
    private val address = TextView(context)
    private val directions = TextView(context).apply { id = R.id.directions_text_view; setText(R.string.orders_get_directions) }
    private val state = TextView(context)
    private val message = TextView(context)
    private val scores = TextView(context)
    val reviewOrderButton = Button(context).apply { setText(R.string.orders_review_order_button) }
    val viewMenuButton = Button(context)
    private var retryListener: (() -> Unit)? = null

    fun setUpView() {
        orientation = VERTICAL
        // A second call would add the same views again, which Android rejects because they already
        // have a parent.
        listOf(logo, name, address, directions, state, scores, message, reviewOrderButton, viewMenuButton).forEach { addView(it) }
        listOf(directions, state, scores, message, reviewOrderButton, viewMenuButton).forEach { it.visibility = GONE }
    }

    /**
     * The callback is read on each tap, so setOnRetryListener may be called before or after this.
     */
    fun setUpListeners() = directions.setOnClickListener { retryListener?.invoke() }

    fun setOnRetryListener(listener: () -> Unit) { retryListener = listener; directions.visibility = VISIBLE }
    fun loadLogo(picasso: Picasso, url: String) = picasso.load(url).into(logo)
    fun loadPlaceholderLogo(picasso: Picasso) = logo.setImageResource(R.drawable.circle_orange)
    fun setRestaurantName(text: String) { name.text = text }
    fun setAddress(text: String) { address.text = text }
    fun setRestaurantNameClickListener(listener: (View) -> Unit) = name.setOnClickListener(listener)
    fun setRestaurantLogoClickListener(listener: (View) -> Unit) = logo.setOnClickListener(listener)
    fun showMessage(text: String) { message.text = text; message.visibility = VISIBLE }
    fun hideMessage() { message.visibility = GONE }
    fun showOpen() { state.visibility = GONE }
    fun showClosed() = showState(com.renvalio.ordersapi.R.string.orders_toast_restaurant_closed)
    fun showDineIn() { viewMenuButton.visibility = VISIBLE }
    /**
     * Passes 0 with an explicit text, so the default getString(textRes) is never evaluated.
     */
    fun showTableIdentifier(table: String) = showState(0, context.getString(com.renvalio.ordersapi.R.string.orders_order_dine_in_table, table))
    fun showReviewOrderButton() { reviewOrderButton.visibility = VISIBLE }
    fun showReview() { scores.visibility = VISIBLE; reviewOrderButton.visibility = GONE }
    fun setQualityScore(score: Float) = addScore(score)
    fun setServiceScore(score: Float) = addScore(score)
    fun setDeliveryScore(score: Float) = addScore(score)

    /**
     * Each call appends the truncated score in call order; e.g. 4.6, 3.2 and 5.0 in turn give "4",
     * then "4 / 3", then "4 / 3 / 5".
     */
    private fun addScore(score: Float) { scores.text = listOf(scores.text, score.toInt().toString()).filter { it.isNotEmpty() }.joinToString(" / ") }

    private fun showState(textRes: Int, text: String = context.getString(textRes)) { state.text = text; state.visibility = VISIBLE }
}
