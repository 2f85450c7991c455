/*
 * Fills a RecommendedRestaurantsDelegate's fields from an AppComponent, which is supplied through
 * the Builder. The private constructor means a component comes only from builder(), then
 * appComponent or withConfig, then build().
 */
package app.address.listener

import app.checkout.di4.RestaurantDispatcher
import app.checkout.di4.RestaurantDispatcher2
import app.checkout.di4.RestaurantInfoLauncherImpl
import app.checkout.di4.ReviewsLauncherImpl
import app.checkout.di4.SerpLauncherImpl
import app.di5.AppComponent
import app.inject2.RecommendedRestaurantsDelegate
import app.inject2.ViewInjector

/**
 * The [AddressListener] component: fills a recommended-restaurants row's fields from the app
 * component, with a new restaurant navigator and SERP launcher for each row.
 */
internal class AddressListenerComponent private constructor(private val app: AppComponent) : AddressListener {

    /**
     * Picasso, the image loader, the tracker, the see-all feature and the distance formatter come
     * from the app component. The restaurant dispatcher and the SERP launcher are new for each
     * call, so rows do not share them.
     */
    override fun deliver(delegate: RecommendedRestaurantsDelegate) {
        ViewInjector.injectPicasso(delegate, app.picasso())
        ViewInjector.injectGlobalRestaurantDispatcher(delegate, RestaurantDispatcher(RestaurantDispatcher2(), RestaurantInfoLauncherImpl(), ReviewsLauncherImpl()))
        ViewInjector.injectImageLoader(delegate, app.imageLoader)
        ViewInjector.injectRecommendationsTracker(delegate, app.carouselEventTracker)
        ViewInjector.injectSerpDispatcher(delegate, SerpLauncherImpl())
        ViewInjector.injectRecommendedRestaurantsSeeAllFeature(delegate, app.recommendedRestaurantsSeeAllFeature)
        // The app component's serviceRepository is what fills the distance formatter.
        ViewInjector.injectDistanceFormatter(delegate, app.serviceRepository)
    }

    fun inject(delegate: RecommendedRestaurantsDelegate) = deliver(delegate)

    /**
     * If build() runs before appComponent is set, reading the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    class Builder : AddressListener.Builder {
        private lateinit var appComponent: AppComponent

        // apply returns this builder so calls chain; a second call replaces the earlier component.
        override fun withConfig(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun appComponent(appComponent: AppComponent): Builder = withConfig(appComponent)

        override fun build(): AddressListenerComponent = AddressListenerComponent(appComponent)
    }

    companion object {
        /**
         * JvmStatic lets Java call AddressListenerComponent.builder() without going through
         * Companion.
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
