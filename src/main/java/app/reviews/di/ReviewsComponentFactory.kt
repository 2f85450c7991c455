/*
 * Hands out builders for the reviews component, which must receive the app component before build.
 * The built component lazily creates one reviews service and one executor on first use and reuses
 * them for every later injection. Each inject call builds a fresh repository and view model
 * factory around those shared objects, so both activities use the same service while each gets its
 * own repository.
 */
package app.reviews.di

import app.di5.AppComponent
import app.reviews.ReviewsModule
import com.renvalio.reviews.ui.ReviewsActivity
import com.renvalio.reviews.ui.ReviewsDeepLinkActivity
import repository2.ReviewsRepository
import repository2.SeoRestaurantRepository
import restaurant.reviews.viewmodel.RestaurantReviewsViewModelFactory
import restaurant.reviews.viewmodel.SeoRestaurantViewModelFactory

/**
 * Builds the reviews screens' component over the app component: one reviews service and one
 * network executor per component (ReviewsModule), shared by both activities.
 */
object ReviewsComponentFactory {

    fun builder(): ReviewsComponent.ReviewsComponentBuilder = Builder()

    private class Builder : ReviewsComponent.ReviewsComponentBuilder {
        private var appComponent: AppComponent? = null

        // Returns this same builder so calls chain; a second call replaces the app component
        // stored by the first.
        override fun withDependencies(appComponent: AppComponent): ReviewsComponent.ReviewsComponentBuilder =
            apply { this.appComponent = appComponent }

        // Throws IllegalStateException with "AppComponent must be set" when withDependencies was
        // never called; every build makes a new Component, so the lazy service and executor are
        // never shared between builds.
        override fun build(): ReviewsComponent =
            Component(checkNotNull(appComponent) { "AppComponent must be set" })
    }

    private class Component(private val app: AppComponent) : ReviewsComponent {
        /**
         * Kotlin's default lazy is synchronized, so the first injection on any thread creates the
         * service, reading retrofit and network config from the app component at that moment.
         */
        private val reviewsService by lazy { ReviewsModule.createReviewsService(app.retrofit(), app.networkConfig()) }
        private val executor by lazy { ReviewsModule.createExecutor() }

        override fun injectReviewsActivity(activity: ReviewsActivity) {
            activity.viewModelFactory = RestaurantReviewsViewModelFactory(
                ReviewsRepository(reviewsService, app.country(), executor, app.connectivityChecker(), app.crashReporter())
            )
            activity.eventLogger = app.eventLogger()
            activity.crashLogger = app.crashReporter()
        }

        override fun injectDeepLinkActivity(activity: ReviewsDeepLinkActivity) {
            activity.viewModelFactory = SeoRestaurantViewModelFactory(
                SeoRestaurantRepository(reviewsService, app.dispatchers(), app.networkConfig(), app.country(), app.crashReporter())
            )
        }
    }
}
