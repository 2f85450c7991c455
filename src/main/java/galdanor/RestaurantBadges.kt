/*
 * Badge renderers that GaldaNorList selects by property name. Each is a singleton object that
 * writes to viewHolder.focusProperty1. Every renderer sets both the text and the visibility on
 * each call, so nothing from an earlier bind of the holder is left behind. Flag badges colour
 * their label with a success-colour span. Cost badges use plain strings, and the combined badge
 * builds a bullet list.
 */
package galdanor

import android.content.Context
import android.view.View
import app.display.model.DisplayRestaurant
import app.inject2.RecommendedRestaurantViewHolder
import app.utils.android.buildBulletList
import app.utils.android.foregroundColorSpan
import app.spans.SpannableBuilder
import com.renvalio.app.design.R

/**
 * Visible only when restaurant.isNew is true. The text is still written when the badge is hidden.
 */
val newBadge = object : BadgeRenderer {
    override fun render(context: Context,
                        viewHolder: RecommendedRestaurantViewHolder,
                        restaurant: DisplayRestaurant) {
        // The span covers the whole appended label, so the full string gets the success colour.
        val title = foregroundColorSpan(context, R.color.text_color_success_large)
        val text = SpannableBuilder()
                .appendWithSpan(context.getString(com.renvalio.home.R.string.recommended_restaurant_new), title)
        viewHolder.focusProperty1.text = text.build()
        viewHolder.focusProperty1.visibility = if (restaurant.isNew) View.VISIBLE else View.GONE
    }
}

/**
 * Same pattern as newBadge, gated on restaurant.isPremier.
 */
val premierBadge = object : BadgeRenderer {
    override fun render(context: Context,
                        viewHolder: RecommendedRestaurantViewHolder,
                        restaurant: DisplayRestaurant) {
        val title = foregroundColorSpan(context, R.color.text_color_success_large)
        val text = SpannableBuilder()
                .appendWithSpan(context.getString(com.renvalio.home.R.string.recommended_restaurant_premier), title)
        viewHolder.focusProperty1.text = text.build()
        viewHolder.focusProperty1.visibility = if (restaurant.isPremier) View.VISIBLE else View.GONE
    }
}

/**
 * Same pattern as newBadge, gated on restaurant.isSponsored.
 */
val sponsoredBadge = object : BadgeRenderer {
    override fun render(context: Context,
                        viewHolder: RecommendedRestaurantViewHolder,
                        restaurant: DisplayRestaurant) {
        val title = foregroundColorSpan(context, R.color.text_color_success_large)
        val text = SpannableBuilder()
                .appendWithSpan(context.getString(com.renvalio.home.R.string.recommended_restaurant_sponsored), title)
        viewHolder.focusProperty1.text = text.build()
        viewHolder.focusProperty1.visibility = if (restaurant.isSponsored) View.VISIBLE else View.GONE
    }
}

/**
 * This is an exact equality test on a Double. A cost of 0.01 hides the badge; only exactly 0.0
 * shows it.
 */
val freeDeliveryBadge = object : BadgeRenderer {
    override fun render(context: Context,
                        viewHolder: RecommendedRestaurantViewHolder,
                        restaurant: DisplayRestaurant) {
        viewHolder.focusProperty1.text = context.getString(com.renvalio.home.R.string.recommended_restaurant_free_delivery)
        viewHolder.focusProperty1.visibility = if (restaurant.deliveryCost == 0.0) View.VISIBLE else View.GONE
    }
}

/**
 * Exact 0.0 test on minDeliveryValue. Any positive minimum hides the badge.
 */
val noMinOrderBadge = object : BadgeRenderer {
    override fun render(context: Context,
                        viewHolder: RecommendedRestaurantViewHolder,
                        restaurant: DisplayRestaurant) {
        viewHolder.focusProperty1.text = context.getString(com.renvalio.home.R.string.recommended_restaurant_no_min_order)
        viewHolder.focusProperty1.visibility = if (restaurant.minDeliveryValue == 0.0) View.VISIBLE else View.GONE
    }
}

/**
 * The combined badge for the key that GaldaNorList builds when both cost properties are
 * configured.
 */
val noMinOrderFreeDeliveryBadge = object : BadgeRenderer {
    override fun render(context: Context,
                        viewHolder: RecommendedRestaurantViewHolder,
                        restaurant: DisplayRestaurant) {
        val noMinOrder = context.getString(com.renvalio.home.R.string.recommended_restaurant_no_min_order)
        // Only the second item is lowercased; the first keeps its resource casing.
        val freeDelivery = context.getString(com.renvalio.home.R.string.recommended_restaurant_free_delivery)
                .lowercase()

        // The bullet list gets two colour spans and the items in a fixed order: no-minimum first,
        // then free delivery.
        val bulletList = buildBulletList(foregroundColorSpan(context, R.color.text_color_default),
                foregroundColorSpan(context, R.color.dividers_strokes_borders),
                listOf(noMinOrder, freeDelivery))
        viewHolder.focusProperty1.text = bulletList

        // Both values must be exactly 0.0. If only one is zero, the whole badge is hidden rather
        // than showing the single matching item.
        viewHolder.focusProperty1.visibility = if (restaurant.minDeliveryValue == 0.0 && restaurant.deliveryCost == 0.0) View.VISIBLE else View.GONE
    }
}

/**
 * Always visible, with no check on the restaurant. deliveryTime is passed as the format argument
 * of the string resource.
 */
val deliveryBadge = object : BadgeRenderer {
    override fun render(context: Context,
                        viewHolder: RecommendedRestaurantViewHolder,
                        restaurant: DisplayRestaurant) {
        viewHolder.focusProperty1.text = context.getString(com.renvalio.home.R.string.recommended_restaurant_delivery,
                restaurant.deliveryTime)
        viewHolder.focusProperty1.visibility = View.VISIBLE
    }
}
