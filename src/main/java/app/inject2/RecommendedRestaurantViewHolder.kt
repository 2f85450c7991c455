/*
 * Binds one restaurant tile inside the recommended restaurants carousel. bindRestaurantWithOffers
 * first fills the name, rating, cuisines, distance and images through bindRestaurant. It then
 * passes the holder to the badge renderer and hands the deals to OffersViewBinder. bindRestaurant
 * hides the first focus-property view before the renderer runs, so anything the renderer does to
 * the views is not undone in the same bind. Tapping the click overlay tracks the tap and opens the
 * menu screen, using location details that depend on the user's location type.
 */
package app.inject2

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView

import app.carousel.tracking.CarouselEventTracker
import app.checkout.di4.RestaurantNavigator
import app.display.model.DisplayRestaurant
import app.display.model.DisplayRestaurantsRow
import app.imageloading.ImageLoader
import app.injection.context.LocationQuery
import app.utils.android.buildBulletList

import com.renvalio.dispatcher.MenuDispatcher
import com.renvalio.home.R
import com.squareup.picasso.Picasso

import transformation.CropTransformation
import app.theming.resolveAttr
import views.setGone
import galdanor.BadgeRenderer
import money.ServiceRepository

class RecommendedRestaurantViewHolder(
    itemView: View,
    private val focusPropertyHandler: BadgeRenderer,
    private val picasso: Picasso,
    private val globalRestaurantDispatcher: RestaurantNavigator,
    private val imageLoader: ImageLoader,
    private val recommendationsTracker: CarouselEventTracker,
    private val userLocation: LocationQuery,
    private val distanceFormatter: ServiceRepository,
    private val offersViewBinder: OffersViewBinder =
        OffersViewBinder(OffersViewHolder(itemView))
) : RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    private val clickOverlay = itemView.findViewById<View>(R.id.recommend_restaurant_click_overlay)
    private val nameView = itemView.findViewById<TextView>(R.id.recommended_restaurant_name)
    private val logoView = itemView.findViewById<ImageView>(R.id.recommended_restaurant_logo)
    private val cuisinesView = itemView.findViewById<TextView>(R.id.recommended_restaurant_cuisines)
    private val ratingBar = itemView.findViewById<RatingBar>(R.id.recommended_restaurant_rating)
    private val ratingsCountView = itemView.findViewById<TextView>(R.id.recommended_restaurant_ratings_count)
    private val backgroundImageView = itemView.findViewById<ImageView>(R.id.recommended_restaurant_background_image)
    private val focusPropertyView1 = itemView.findViewById<TextView>(R.id.recommended_restaurant_focus_property_1)
    private val focusPropertyView2 = itemView.findViewById<TextView>(R.id.recommended_restaurant_focus_property_2)

    /**
     * Exposes the first focus-property view outside the holder; the annotation marks the getter as
     * visible only for tests.
     */
    val focusProperty1
        @VisibleForTesting
        get() = focusPropertyView1


    private fun bindRestaurant(data: DisplayRestaurantsRow, restaurant: DisplayRestaurant) {

        nameView.text = restaurant.name
        ratingBar.rating = restaurant.ratingStars.toFloat()
        ratingsCountView.text = restaurant.ratingCount.toString()
        // The check reads the value back from the rating bar rather than from the restaurant. A
        // zero star value picks the no-ratings description; otherwise the rating and the count
        // text fill the format, for example 4.5 and "120".
        ratingsCountView.contentDescription =
            if (ratingBar.rating == 0f) {
                context.getString(R.string.home_rating_bar_average_none_content_description)
            } else {
                String.format(
                    context.getString(R.string.home_rating_bar_average_content_description),
                    ratingBar.rating,
                    ratingsCountView.text
                )
            }
        // buildBulletList receives the cuisine names together with separate colour spans for the
        // text and the bullets, both resolved from theme attributes against this context.
        cuisinesView.text =
            buildBulletList(
                textColour = ForegroundColorSpan(
                    context.resolveAttr(
                        com.privomex.style.R.attr.jetContentDefault
                    )
                ),
                bulletColour = ForegroundColorSpan(
                    context.resolveAttr(
                        com.privomex.style.R.attr.jetDisabled01
                    )
                ),
                strings = restaurant.cuisines,
            )
        // This slot is hidden on every bind, so a recycled view keeps no badge from an earlier
        // restaurant unless the renderer changes it afterwards.
        focusPropertyView1.setGone(true)

        // The second slot shows the distance with a pin icon on its left; the zeros mean no top,
        // right or bottom drawable.
        focusPropertyView2.text = distanceFormatter.formatDistance(restaurant.distance, false)
        focusPropertyView2.setCompoundDrawablesWithIntrinsicBounds(
            com.renvalio.app.design.R.drawable.iconography_pin, 0, 0, 0
        )


        // Picasso crops the logo and shows the default logo both while loading and when loading
        // fails.
        picasso.load(restaurant.logoUrl)
            .transform(CropTransformation(context))
            .placeholder(com.renvalio.piewidgets.R.drawable.default_logo)
            .error(com.renvalio.piewidgets.R.drawable.default_logo)
            .into(logoView)
        // A null first cuisine SEO name is passed as an empty string.
        imageLoader.loadRestaurantImage(
            backgroundImageView, restaurant.id, restaurant.firstCuisineSeoName.orEmpty(), null
        )
        // Each bind replaces the previous listener, so the captured row and restaurant always
        // belong to the current binding.
        clickOverlay.setOnClickListener { view ->
            recommendationsTracker.trackClickedItem(
                trackingSource = "restaurants",
                componentId = data.componentId,
                componentTrackingId = data.trackingId,
                positionOfItemPlusOne = "${adapterPosition + 1}",
                contentIdOfItem = "${restaurant.id}",
                conversationId = data.conversationId
            )
            // Only postcode and Google Places locations open the menu; any other location type
            // records the click but navigates nowhere. Postcode locations send null coordinates,
            // while Google Places locations add latitude and longitude.
            userLocation.let { userLocation ->
                if (userLocation is LocationQuery.PostCodeLocation)
                    globalRestaurantDispatcher.goToRestaurantMenuScreen(
                        context = view.context,
                        restaurantSeoName = restaurant.seoName,
                        postcode = userLocation.postCode,
                        latitude = null,
                        longitude = null,
                        restaurantName = restaurant.name,
                        logoUrl = restaurant.logoUrl,
                        ratingAverage = restaurant.ratingAverage,
                        ratingCount = restaurant.ratingCount,
                        origin = MenuDispatcher.EntryPoint.HOME_RECOMMENDED_RESTAURANT,
                    )
                else if (userLocation is LocationQuery.GooglePlacesLocation)
                    globalRestaurantDispatcher.goToRestaurantMenuScreen(
                        context = view.context,
                        restaurantSeoName = restaurant.seoName,
                        postcode = userLocation.postCode,
                        latitude = userLocation.latitude,
                        longitude = userLocation.longitude,
                        restaurantName = restaurant.name,
                        logoUrl = restaurant.logoUrl,
                        ratingAverage = restaurant.ratingAverage,
                        ratingCount = restaurant.ratingCount,
                        origin = MenuDispatcher.EntryPoint.HOME_RECOMMENDED_RESTAURANT,
                    )
            }
        }
    }


    fun bindRestaurantWithOffers(
        data: DisplayRestaurantsRow, restaurant: DisplayRestaurant
    ) {
        bindRestaurant(data, restaurant)
        focusPropertyHandler.render(context, this, restaurant)
        offersViewBinder.bind(restaurant)
    }
}
