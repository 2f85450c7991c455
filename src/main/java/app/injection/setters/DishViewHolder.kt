/*
 * Fills one dish card in the recommended-dishes carousel and makes it clickable. Each bind sets
 * the dish name and restaurant name, a bullet line made of the formatted price and an optional
 * delivery range, and starts the image load. It then sets a click listener that reports the tap to
 * the carousel tracker and opens the restaurant menu. The menu is opened with a postcode or with
 * coordinates, depending on which kind of location query was injected.
 */
package app.injection.setters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.carousel.tracking.CarouselEventTracker
import app.checkout.di4.RestaurantNavigator
import app.display.model.DisplayDeliveryEtaMinutes
import app.display.model.DisplayDish
import app.display.model.DisplayDishesRow
import app.imageloading.ImageLoader
import app.injection.context.LocationQuery
import money.MoneyFormatter
import app.utils.android.buildBulletList
import app.utils.android.foregroundColorSpan
import com.renvalio.dispatcher.MenuDispatcher
import com.renvalio.home.R
import java.util.ArrayList

class DishViewHolder(
    itemView: View,
    private val imageLoader: ImageLoader,
    private val globalRestaurantDispatcher: RestaurantNavigator,
    private val userLocation: LocationQuery,
    private val moneyFormatter: MoneyFormatter,
    private val recommendationsTracker: CarouselEventTracker
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Taken once from the item view and reused on every bind for color spans and string resources.
     */
    private val context: Context = itemView.context

    private val containerView = itemView.findViewById<CardView>(R.id.container_recommended_dish)
    private val imageView = itemView.findViewById<ImageView>(R.id.recommended_dish_image)
    private val nameView = itemView.findViewById<TextView>(R.id.recommended_dish_name)
    private val restaurantNameView = itemView.findViewById<TextView>(R.id.recommended_dish_restaurant_name)
    private val detailsView = itemView.findViewById<TextView>(R.id.recommended_dish_details)

    fun bind(displayDishesRow: DisplayDishesRow, dish: DisplayDish) {
        nameView.text = dish.name
        restaurantNameView.text = dish.restaurant.name

        // Both spans go to buildBulletList together with the texts, and that helper decides which
        // span styles which part.
        val brandColor = context.foregroundColorSpan(com.renvalio.app.design.R.color.text_color_default)
        val primaryColor = context.foregroundColorSpan(R.color.bullet)

        detailsView.text = buildBulletList(brandColor, primaryColor,
            ArrayList<String>().apply {
                add(moneyFormatter.format(dish.price))

                // The range is added only when the ETA is not the EMPTY marker, so a restaurant
                // with no ETA shows one entry (the price) instead of two.
                dish.restaurant.deliveryTimeEta.takeIf { it != DisplayDeliveryEtaMinutes.EMPTY }?.let { deliveryEta ->
                    add(context.getString(
                        R.string.recommended_restaurant_delivery_range,
                        deliveryEta.min,
                        deliveryEta.max))
                }
            })

        imageLoader.loadDishImage(imageView, dish.imageUrl, null)

        // adapterPosition is read when the click happens, not at bind time, and the +1 makes the
        // first card report position "1".
        containerView.setOnClickListener { view ->
            recommendationsTracker.trackClickedItem("dishes", displayDishesRow.componentId,
                displayDishesRow.trackingId, (adapterPosition + 1).toString(), dish.id, displayDishesRow.conversationId)

            // The postcode branch passes null latitude and longitude, and the places branch passes
            // coordinates and a postcode. Any other location type falls into else, so the click is
            // tracked but nothing opens.
            when (userLocation) {
                is LocationQuery.PostCodeLocation -> {
                    globalRestaurantDispatcher.goToRestaurantMenuScreen(view.context,
                        dish.restaurant.seoName,
                        dish.restaurant.name,
                        null,
                        null,
                        ratingAverage = dish.restaurant.ratingAverage,
                        dishVariationId = dish.id,
                        postcode = userLocation.postCode,
                        origin = MenuDispatcher.EntryPoint.HOME_RECOMMENDED_DISH)
                }
                is LocationQuery.GooglePlacesLocation -> {
                    globalRestaurantDispatcher.goToRestaurantMenuScreen(view.context,
                        dish.restaurant.seoName,
                        dish.restaurant.name,
                        userLocation.latitude,
                        userLocation.longitude,
                        ratingAverage = dish.restaurant.ratingAverage,
                        dishVariationId = dish.id,
                        postcode = userLocation.postCode,
                        origin = MenuDispatcher.EntryPoint.HOME_RECOMMENDED_DISH)
                }
                else -> {}
            }
        }
    }
}
