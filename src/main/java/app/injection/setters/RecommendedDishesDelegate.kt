/*
 * Builds the carousel description for one dishes row. It first runs the injector with this
 * delegate as the target, then asks createAdapter for an outer row holder, one DishViewHolder per
 * dish, and extractors that read data.dishes. The factory lambdas read the lateinit collaborators
 * only when the adapter creates holders, so those fields must be set by then.
 */
package app.injection.setters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout.di4.RestaurantNavigator
import app.carousel.tracking.CarouselEventTracker
import app.di5.AppComponent
import app.display.model.DisplayDishesRow
import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import app.imageloading.ImageLoader
import app.injection.component.InjectorComponent
import app.injection.context.LocationQuery
import money.MoneyFormatter
import app.recyclerlist.createAdapter
import com.renvalio.home.R
import livedata.ValueLiveData

class RecommendedDishesDelegate(
    private val data: DisplayDishesRow,
    private val userLocation: LocationQuery
) : ContentDescriptionProvider<DisplayDishesRow> {

    /**
     * Public lateinit fields that are set from outside. Reading any of them before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader
    lateinit var moneyFormatter: MoneyFormatter
    lateinit var recommendationsTracker: CarouselEventTracker
    lateinit var globalRestaurantDispatcher: RestaurantNavigator

    /**
     * Every call builds a new injector component and registers this delegate with it again.
     */
    override fun getContentDescription() : ContentDescription<DisplayDishesRow> {
        InjectorComponent.builder()
            .withSettings(AppComponent.getInstance())
            .build()
            .setListener(this)

        // The data is wrapped once in ValueLiveData, so the adapter always sees this same row.
        // contentBinder passes the whole row to each dish holder so its click tracking can use the
        // row ids, and dish!! throws if the adapter hands over a null element.
        return createAdapter(
            parentViewHolderFactory = { parent: ViewGroup ->
                val view = (parent.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.carousel_recommended_dish, parent, false)
                RecommendedDishesRowHolder(view, recommendationsTracker) },
            recyclerViewId = R.id.recommended_dishes_carousel,
            dataProvider = ValueLiveData(data),
            elementExtractor = { data, position -> data.dishes[position] },
            elementCountExtractor = { data -> data.dishes.size },
            childViewHolderFactory = { parent: ViewGroup -> val view = (parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_recommended_dish, parent, false)
            DishViewHolder(view,
                imageLoader,
                globalRestaurantDispatcher,
                userLocation,
                moneyFormatter,
                recommendationsTracker) },
            contentBinder = { dishViewHolder, dish -> dishViewHolder.bind(data, dish!!) })
    }
}
