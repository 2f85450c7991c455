/*
 * Fills one favourite restaurant tile in a horizontal carousel: its name, a bulleted cuisine list
 * drawn with two theme colours, and a cropped logo loaded by Picasso. bind is the entry point. It
 * also widens the card's touch area through a TouchDelegate on the card's parent and sets a click
 * listener. A click first reports the tile to the carousel tracker, then asks the dispatcher to go
 * to the menu screen, using the form of location the user has.
 */
package favourites

import android.content.Context
import android.graphics.Rect
import android.text.style.ForegroundColorSpan
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carousel.tracking.CarouselEventTracker
import app.checkout.di4.RestaurantDispatcher2
import app.display.model.DisplayRestaurant
import app.display.model.DisplayRestaurantsRow
import app.injection.context.LocationQuery
import app.utils.android.buildBulletList
import com.google.android.material.card.MaterialCardView
import com.renvalio.home.R
import com.squareup.picasso.Picasso
import transformation.CropTransformation
import theme.resolveColor

class FavouriteRestaurantViewHolder(
    itemView: View,
    private val picasso: Picasso,
    private val menuDispatcher: RestaurantDispatcher2,
    private val userLocation: LocationQuery,
    private val eventTracker: CarouselEventTracker
) : RecyclerView.ViewHolder(itemView) {

    private val card: MaterialCardView = itemView.findViewById(R.id.favorite_card)
    private val nameView: TextView = itemView.findViewById(R.id.favourite_restaurant_name)
    private val logoView: ImageView = itemView.findViewById(R.id.favourite_restaurant_logo)
    private val cuisinesView: TextView = itemView.findViewById(R.id.favourite_restaurant_cuisines)
    private val context: Context = itemView.context

    private fun onCardClick(
        displayRestaurantsRow: DisplayRestaurantsRow,
        displayRestaurant: DisplayRestaurant,
        view: View
    ) {
        // Position is sent one-based as a string. For example, adapterPosition 0 is sent as "1".
        eventTracker.trackClickedItem(
            trackingSource = "favourites",
            componentId = displayRestaurantsRow.componentId,
            componentTrackingId = displayRestaurantsRow.trackingId,
            positionOfItemPlusOne = (adapterPosition + 1).toString(),
            contentIdOfItem = displayRestaurant.id.toString(),
            conversationId = displayRestaurantsRow.conversationId
        )
        // The Google Places form carries coordinates, so they go along with the postcode, while
        // the postcode-only form uses the shorter call. Any other LocationQuery type opens
        // nothing, though the click has still been tracked.
        if (userLocation is LocationQuery.GooglePlacesLocation) {
            menuDispatcher.goToMenuScreenFromFavouriteTile(
                context,
                displayRestaurant.seoName,
                userLocation.postCode,
                userLocation.latitude,
                userLocation.longitude
            )
        } else if (userLocation is LocationQuery.PostCodeLocation) {
            menuDispatcher.goToMenuScreenFromFavouriteTile(
                context,
                displayRestaurant.seoName,
                userLocation.postCode
            )
        }
    }

    private fun expandTouchArea(view: View) {
        val parent = view.parent as View
        // Posting defers reading the hit rect until the parent has run its pending layout, when
        // the card has its final bounds.
        parent.post { applyTouchDelegate(view, parent) }
    }

    /**
     * Extends the touchable rect upward by the card's top margin, so taps in that gap still reach
     * the card. For example, a hit-rect top of 16 with a topMargin of 8 becomes 8. Setting
     * parent.touchDelegate replaces any delegate the parent already had.
     */
    private fun applyTouchDelegate(view: View, parent: View) {
        val rect = Rect()
        view.getHitRect(rect)
        // Layout params that are not MarginLayoutParams leave the rect unchanged.
        rect.top -= (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        parent.touchDelegate = TouchDelegate(rect, view)
    }

    /**
     * Runs for each recycled item. Everything it sets, including the click listener, is
     * overwritten, so nothing from a previously bound restaurant survives.
     */
    fun bind(displayRestaurantsRow: DisplayRestaurantsRow, displayRestaurant: DisplayRestaurant) {
        expandTouchArea(card)

        nameView.text = displayRestaurant.name

        // Both spans are resolved from theme attributes and passed to buildBulletList in
        // content-then-disabled order.
        var contentSpan = context
            .resolveColor(com.privomex.style.R.attr.jetContentDefault).let {
                ForegroundColorSpan(
                    it
                )
            }
        var disabledSpan = context
            .resolveColor(com.privomex.style.R.attr.jetDisabled01).let {
                ForegroundColorSpan(
                    it
                )
            }

        cuisinesView.text = buildBulletList(
            contentSpan,
            disabledSpan,
            displayRestaurant.cuisines

        )

        // The default logo shows while loading and also when loading fails.
        picasso
            .load(displayRestaurant.logoUrl)
            .transform(CropTransformation(context))
            .placeholder(com.renvalio.piewidgets.R.drawable.default_logo)
            .error(com.renvalio.piewidgets.R.drawable.default_logo)
            .into(logoView)

        card.setOnClickListener {
            onCardClick(displayRestaurantsRow, displayRestaurant, it)
        }
    }
}
