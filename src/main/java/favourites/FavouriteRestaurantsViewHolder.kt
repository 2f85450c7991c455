/*
 * Holds the carousel row, made up of a title, a subtitle and the inner RecyclerView, along with a
 * CarouselScrollTracker for that RecyclerView. bind hands the tracker the row's ids and restaurant
 * count, plus a lambda that turns an index into that restaurant's id as a string. Afterwards it
 * fills in the texts.
 */
package favourites

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carousel.tracking.CarouselEventTracker
import app.carousel.tracking.CarouselScrollTracker
import app.display.model.DisplayRestaurant
import app.display.model.DisplayRestaurantsRow
import com.renvalio.home.R
import com.renvalio.jubako.extensions.JubakoRecyclerViewHolder
import views.setGone

class FavouriteRestaurantsViewHolder(itemView: View, eventTracker: CarouselEventTracker) :
    JubakoRecyclerViewHolder<DisplayRestaurantsRow, DisplayRestaurant, FavouriteRestaurantViewHolder>(
        itemView
    ) {

    private val title: TextView = itemView.findViewById(R.id.favourite_restaurants_title)
    private val subtitle: TextView = itemView.findViewById(R.id.favourite_restaurants_subtitle)
    private val carousel: RecyclerView = itemView.findViewById(R.id.favourite_restaurants_carousel)

    private val carouselAdapter =
        CarouselScrollTracker(carousel, eventTracker, "favourites")

    init {
        // The tracker is stored in the view's tag, so code that holds only the item view can
        // retrieve it.
        itemView.tag = carouselAdapter
    }

    override fun bind(row: DisplayRestaurantsRow?) {
        super.bind(row)

        // A null row leaves the views as they were after super.bind.
        row?.let {
            carouselAdapter.setup(row.conversationId, row.componentId, row.trackingId, row.restaurants.size) { index ->
                row.restaurants[index].id.toString()
            }

            title.text = row.title
            subtitle.text = row.subtitle
            // A null, empty or whitespace-only subtitle hides the subtitle view.
            subtitle.setGone(row.subtitle.isNullOrBlank())
        }
    }
}
