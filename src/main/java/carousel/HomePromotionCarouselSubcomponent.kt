/*
 * Declares injection of the carousel controller and section dependencies; its Builder takes an
 * AppComponent before build.
 */
package carousel

import app.di5.AppComponent
import app.home.promotions.CarouselSection
import app.home.promotions.HomePromotionCarouselController

interface HomePromotionCarouselSubcomponent {

    fun inject(controller: HomePromotionCarouselController)

    fun inject(dependencies: CarouselSection.Dependencies)

    interface Builder {

        fun appComponent(appComponent: AppComponent): Builder

        fun build(): HomePromotionCarouselSubcomponent
    }
}
