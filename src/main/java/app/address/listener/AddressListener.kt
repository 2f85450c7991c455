/*
 * Declares a listener that receives a RecommendedRestaurantsDelegate through deliver, and a
 * builder that takes an AppComponent and creates it.
 */
package app.address.listener

import app.di5.AppComponent
import app.inject2.RecommendedRestaurantsDelegate

/**
 * Basic address listener
 */
internal interface AddressListener {

        fun deliver(delegate: RecommendedRestaurantsDelegate)

        interface Builder {
            fun withConfig(appComponent: AppComponent): Builder
            fun build(): AddressListener
        }
    }
