/*
 * Builds the content description for the favourite restaurants row: one outer carousel holder,
 * plus one item holder per restaurant. getContentDescription must run before any holder is
 * created, because it fills the injected fields that both factories read. The row and location
 * come from the constructor and are shared by every item holder. Each item callback binds the
 * whole row together with that item's restaurant.
 */
package favourites

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.carousel.tracking.CarouselEventTracker
import app.checkout.di4.RestaurantDispatcher2
import app.display.model.DisplayRestaurantsRow
import app.di5.AppComponent
import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import app.injection.context.LocationQuery
import app.legal.inject.DaggerLegalComponent
import app.recyclerlist.createAdapter
import com.renvalio.home.R
import com.squareup.picasso.Picasso
import javax.inject.Inject
import livedata.ValueLiveData

class FavouriteRestaurantsSection(
    private val data: DisplayRestaurantsRow,
    private val userLocation: LocationQuery
) : ContentDescriptionProvider<DisplayRestaurantsRow> {

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var menuDispatcher: RestaurantDispatcher2

    @Inject
    lateinit var eventTracker: CarouselEventTracker

    override fun getContentDescription(): ContentDescription<DisplayRestaurantsRow> {
        // Injection runs on every call. Without it, the lateinit fields read by the factories
        // would throw.
        DaggerLegalComponent.builder()
            .bind(AppComponent.instance())
            .build()
            .inject(this)

        return createAdapter(
            recyclerId = R.id.favourite_restaurants_carousel,
            dataSource = ValueLiveData(data),
            sharedKey = { restaurantsRow, index -> restaurantsRow.restaurants[index] },
            itemCount = { restaurantsRow -> restaurantsRow.restaurants.size },
            recyclerViewHolderFactory = {
                val view = it.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    .let { it as LayoutInflater }
                    .inflate(R.layout.carousel_favourite_restaurants, it, false)

                FavouriteRestaurantsViewHolder(view, eventTracker)
            },
            itemViewHolderFactory = {
                val view = it.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    .let { it as LayoutInflater }
                    .inflate(R.layout.item_favourite_restaurant, it, false)

                FavouriteRestaurantViewHolder(
                    itemView = view,
                    picasso = picasso,
                    menuDispatcher = menuDispatcher,
                    userLocation = userLocation,
                    eventTracker = eventTracker
                )
            },
            itemViewHolderCallback = { viewHolder, item ->
                viewHolder.bind(data, item!!)
            }
        )
    }
}
