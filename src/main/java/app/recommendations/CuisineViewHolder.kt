/*
 * Binds one cuisine tile in a recommendations row. It shows the cuisine name and loads an image
 * keyed by seoName, falling back to a coloured placeholder. A click opens a search results screen
 * filtered to that cuisine and then reports the click with its 1-based rank. The click listener
 * exists only once bind has run.
 */
package app.recommendations

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carousel.tracking.CarouselEventTracker
import app.checkout.di4.SerpLauncher
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncher.SortAndFiltersArgs
import app.display.model.DisplayCuisine
import app.display.model.DisplayCuisinesRow
import app.imageloading.ImageLoader
import app.injection.context.LocationQuery
import app.injection.context.LocationQuery.GooglePlacesLocation
import app.injection.context.LocationQuery.PostCodeLocation
import com.renvalio.home.R

class CuisineViewHolder(
    itemView: View,
    private val serpDispatcher: SerpLauncher,
    private val imageLoader: ImageLoader,
    private val recommendationsTracker: CarouselEventTracker,
    private val userLocation: LocationQuery
) : RecyclerView.ViewHolder(itemView) {

    private val cuisineName: TextView = itemView.findViewById(R.id.recommended_cuisine_name)
    private val cuisineImage: ImageView = itemView.findViewById(R.id.recommended_cuisine_image)

    /**
     * Fallback drawables cycled by adapter position so that neighbouring tiles with failed images
     * differ in colour.
     */
    private val placeholders =
        arrayOf(
            com.renvalio.app.design.R.drawable.cuisine_filter_placeholder_green,
            com.renvalio.app.design.R.drawable.cuisine_filter_placeholder_orange,
            com.renvalio.app.design.R.drawable.cuisine_filter_placeholder_blue,
            com.renvalio.app.design.R.drawable.cuisine_filter_placeholder_pink
        )

    fun bind(displayCuisinesRow: DisplayCuisinesRow, cuisine: DisplayCuisine) {
        cuisineName.text = cuisine.name
        // When the image fails to load, show a coloured placeholder chosen by position
        imageLoader.loadImageWithCallback(cuisineImage, cuisine.seoName) { success ->
            if (!success) {
                // NO_POSITION is -1, which would give a negative index, so the first placeholder
                // is used instead.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@loadImageWithCallback cuisineImage.setImageResource(placeholders[0])
                }
                // Example: at position 5 with four placeholders, 5 % 4 = 1 picks the second
                // drawable.
                cuisineImage.setImageResource(placeholders[adapterPosition % placeholders.size])
            }
        }
        // The listener is replaced on every bind, so a recycled holder reports the cuisine and row
        // it was last bound to.
        itemView.setOnClickListener { onCuisineClick(cuisine, displayCuisinesRow, it) }
    }

    private fun onCuisineClick(cuisine: DisplayCuisine, displayCuisinesRow: DisplayCuisinesRow, view: View) {
        val context = itemView.context
        startCuisineSearch(context, userLocation, cuisine.name)
        // Position 0 is tracked as rank "1"; an unknown position (-1) is tracked as "0".
        val rank = adapterPosition + 1
        recommendationsTracker.trackClickedItem(
            "cuisines",
            displayCuisinesRow.cuisineSetId,
            displayCuisinesRow.trackingId,
            rank.toString(),
            cuisine.seoName,
            displayCuisinesRow.conversationId,
        )
    }

    /**
     * A null name gives a null cuisines filter; otherwise the filter is a one-element list.
     */
    private fun startCuisineSearch(context: Context, location: LocationQuery?, name: String?) {
        val cuisine = name?.let { listOf(it) }
        // Postcode locations search by postcode. Google Places locations search by coordinates,
        // with an empty postcode when none is known and the city or suburb as the title. Any other
        // type, or null, builds no intent.
        val intent = when (location) {
            is PostCodeLocation -> serpDispatcher.createIntent(
                context,
                SerpArgs.PostcodeArgs(
                    postcode = location.postCode,
                    sortAndFiltersArgs = SortAndFiltersArgs(cuisines = cuisine)
                )
            )
            is GooglePlacesLocation ->
                serpDispatcher.createIntent(
                    context,
                    SerpArgs.LatLongArgs(
                        latitude = location.latitude,
                        longitude = location.longitude,
                        postcode = location.postCode ?: "",
                        title = location.cityOrSuburb,
                        sortAndFiltersArgs = SortAndFiltersArgs(cuisines = cuisine)
                    )
                )
            else -> null
        }
        // No activity is started when no intent was built.
        intent?.let { context.startActivity(it) }
    }
}
