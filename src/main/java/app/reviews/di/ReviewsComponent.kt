/*
 * Declares the reviews injection component, which injects the reviews and deep-link activities and
 * is built by a builder that takes an AppComponent as its dependency.
 */
package app.reviews.di

import app.di5.AppComponent
import com.renvalio.reviews.ui.ReviewsActivity
import com.renvalio.reviews.ui.ReviewsDeepLinkActivity

interface ReviewsComponent {
  fun injectReviewsActivity(activity: ReviewsActivity)
  fun injectDeepLinkActivity(activity: ReviewsDeepLinkActivity)

  interface ReviewsComponentBuilder {
    fun withDependencies(appComponent: AppComponent): ReviewsComponentBuilder
    fun build(): ReviewsComponent
  }
}
