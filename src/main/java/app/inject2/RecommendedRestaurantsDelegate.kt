/*
 * Builds the recommended restaurants carousel for one row and one user location.
 * getContentDescription first injects the lateinit dependencies. It then gives createAdapter a
 * factory for the outer carousel holder and a factory for each tile, plus the functions that read
 * tiles and their count from the row. Every tile binds against the same row object, so all tiles
 * share its tracking ids and focus properties.
 */
package app.inject2

import android.content.Context
import android.view.LayoutInflater

import app.address.listener.AddressListenerComponent
import app.carousel.tracking.CarouselEventTracker
import app.checkout.di4.RestaurantNavigator
import app.checkout.di4.SerpLauncherImpl
import app.di5.AppComponent
import app.display.model.DisplayRestaurantsRow
import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import app.features2.RecommendedRestaurantsSeeAllFeature
import app.imageloading.ImageLoader
import app.injection.context.LocationQuery
import app.recyclerlist.createAdapter
import galdanor.GaldaNorList
import livedata.ValueLiveData
import money.ServiceRepository

import com.renvalio.home.R
import com.squareup.picasso.Picasso

internal class RecommendedRestaurantsDelegate(
    private val data: DisplayRestaurantsRow, private val userLocation: LocationQuery
) : ContentDescriptionProvider<DisplayRestaurantsRow> {
    /**
     * These fields are filled by the inject call in getContentDescription; reading any of them
     * before that call throws UninitializedPropertyAccessException.
     */
    lateinit var picasso: Picasso
    lateinit var globalRestaurantDispatcher: RestaurantNavigator
    lateinit var imageLoader: ImageLoader
    lateinit var recommendationsTracker: CarouselEventTracker
    lateinit var serpDispatcher: SerpLauncherImpl
    lateinit var recommendedRestaurantsSeeAllFeature: RecommendedRestaurantsSeeAllFeature
    lateinit var distanceFormatter: ServiceRepository

    override fun getContentDescription(): ContentDescription<DisplayRestaurantsRow> {
        // A new component is built on every call. Injection has to finish before any factory below
        // runs, because the factories read these fields.
        AddressListenerComponent.builder().appComponent(AppComponent.instance()).build().inject(this)
        return createAdapter(
            parentViewHolderFactory = { parent ->
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.carousel_recommended_restaurant, parent, false)
                RecommendedRestaurantsViewHolder(
                    view, serpDispatcher, userLocation, recommendationsTracker, recommendedRestaurantsSeeAllFeature
                )
            },
            recyclerViewId = R.id.recommended_restaurants_carousel,
            dataProvider = ValueLiveData(data),
            elementExtractor = RestaurantSelector,
            elementCountExtractor = RestaurantCount,
            childViewHolderFactory = { parent ->
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.item_recommended_restaurant, parent, false)
                RecommendedRestaurantViewHolder(
                    view,
                    GaldaNorList(data.focusProperties),
                    picasso,
                    globalRestaurantDispatcher,
                    imageLoader,
                    recommendationsTracker,
                    userLocation,
                    distanceFormatter
                )
            },
            contentBinder = { viewHolder, element ->
                viewHolder.bindRestaurantWithOffers(data, element!!)
            },
        )
    }
}
