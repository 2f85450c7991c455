package app.legal.inject

import app.checkout.di4.RestaurantDispatcher2
import app.di5.AppComponent
import favourites.FavouriteRestaurantsSection

/**
 * The [LegalComponent] graph: fills a favourite-restaurants row's fields from the app component,
 * with a new menu dispatcher for each row.
 */
class DaggerLegalComponent private constructor(private val app: AppComponent) : LegalComponent {

    override fun inject(activity: FavouriteRestaurantsSection) {
        activity.picasso = app.picasso()
        activity.menuDispatcher = RestaurantDispatcher2()
        activity.eventTracker = app.carouselEventTracker
    }

    private class Builder : LegalComponent.Builder {
        private var appComponent: AppComponent? = null

        override fun bind(appComponent: AppComponent): LegalComponent.Builder = apply { this.appComponent = appComponent }

        override fun build(): LegalComponent = DaggerLegalComponent(checkNotNull(appComponent) { "AppComponent must be set" })
    }

    companion object {
        fun builder(): LegalComponent.Builder = Builder()
    }
}
