/*
 * Declares a component that injects OffersBannerVisibilityUseCase members, with a builder taking
 * an AppComponent.
 */
package app.engagement

import app.di5.AppComponent
import app.offers.banner.OffersBannerVisibilityUseCase

interface InjectionComponent {
    fun injectMembers(useCase: OffersBannerVisibilityUseCase)

    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): InjectionComponent
    }
}
