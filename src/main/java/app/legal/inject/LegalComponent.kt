/*
 * Injection contract built from an AppComponent through its Builder; it injects a
 * FavouriteRestaurantsSection.
 */
package app.legal.inject

import app.di5.AppComponent
import favourites.FavouriteRestaurantsSection

interface LegalComponent {

    fun inject(activity: FavouriteRestaurantsSection)

    interface Builder {

        fun bind(appComponent: AppComponent): Builder

        fun build(): LegalComponent
    }
}
