/*
 * Component contract that injects into a CuisineCarouselItem; its Builder takes an AppComponent
 * through withModule before build().
 */
package app.checkout.component

import app.di5.AppComponent
import app.injection.state.CuisineCarouselItem

interface TrackingComponent {

    fun inject(cuisineCarouselItem: CuisineCarouselItem)

    interface Builder {
        fun withModule(component: AppComponent) : Builder
        fun build() : TrackingComponent
    }

}
