/*
 * Supplies the content description for a recommended-cuisines carousel row. Each call builds an
 * AppComponentImpl on the shared AppComponent and injects this object, which fills the lateinit
 * fields that the view-holder factories capture. It then describes an outer carousel holder, plus
 * one CuisineViewHolder per cuisine, over a fixed ValueLiveData of the row.
 */
package app.recommendations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.carousel.tracking.CarouselEventTracker
import app.checkout.di4.SerpLauncherImpl
import app.checkout.injection2.AppComponentImpl
import app.di5.AppComponent
import app.display.model.DisplayCuisine
import app.display.model.DisplayCuisinesRow
import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import app.imageloading.ImageLoader
import app.injection.context.LocationQuery
import app.recyclerlist.createAdapterWithDefaults
import com.renvalio.experiment.fullstack.CuisineSeeAllExperiment
import com.renvalio.home.R
import javax.inject.Inject
import livedata.ValueLiveData

/**
 * Holds one row and the user's location, and passes both unchanged to every holder it creates.
 */
class RecommendedCuisinesDelegate(
    private val data: DisplayCuisinesRow,
    private val userLocation: LocationQuery) : ContentDescriptionProvider<DisplayCuisinesRow> {

    /**
     * These are set only by inject inside getContentDescription, so reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var serpDispatcher: SerpLauncherImpl
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var recommendationsTracker: CarouselEventTracker
    @Inject lateinit var cuisineSeeMoreFeature: CuisineSeeAllExperiment

    /**
     * The let ignores the value returned by inject and only orders injection before the adapter is
     * built. A new component is built and injected on every call.
     */
    override fun getContentDescription(): ContentDescription<DisplayCuisinesRow> =
        AppComponentImpl.builder()
            .dependencies(AppComponent.getInstance())
            .build()
            .inject(this)
            .let {
                // recyclerViewId names the carousel RecyclerView that
                // RecommendedCuisinesViewHolder also looks up. The getItem and getItemCount
                // lambdas take their own data parameter, which shadows the field. Binding forces
                // the item to be non-null with !!, so a null cuisine throws NullPointerException.
                createAdapterWithDefaults(
                    createViewHolder = {
                            parent: ViewGroup ->
                        RecommendedCuisinesViewHolder(
                            (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                                .inflate(R.layout.carousel_recommended_cuisine, parent, false),
                            userLocation,
                            serpDispatcher,
                            recommendationsTracker,
                            cuisineSeeMoreFeature
                        )
                    },
                    recyclerViewId = R.id.recommended_cuisines_carousel,
                    sourceLiveData = ValueLiveData(data),
                    getItem = { data, index -> data.cuisines[index] },
                    getItemCount = { data -> data.cuisines.size },
                    createContentViewHolder = { parent: ViewGroup ->
                        CuisineViewHolder(
                            (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                                .inflate(R.layout.item_recommended_cuisine, parent, false),
                            serpDispatcher,
                            imageLoader,
                            recommendationsTracker,
                            userLocation
                        )
                    },
                    bindContentViewHolder = { holder: CuisineViewHolder, cuisine: DisplayCuisine? ->
                        holder.bind(
                            data,
                            cuisine!!
                        )
                    }

                )
            }
}
