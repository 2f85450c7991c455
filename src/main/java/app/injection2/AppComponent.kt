/*
 * Dagger component, built through its Builder once setDependencies supplies the app-wide
 * component, that injects OrdersCarouselDelegate using AppModule bindings.
 */
package app.injection2

import app.orders.carousel.OrdersCarouselDelegate
import dagger.Component

@Component(dependencies = [app.di5.AppComponent::class], modules = [AppModule::class])
interface OrderComponent {

    @Component.Builder
    interface Builder {
        fun setDependencies(appComponent: app.di5.AppComponent): Builder
        fun build(): OrderComponent
    }

    fun inject(delegate: OrdersCarouselDelegate)
}
