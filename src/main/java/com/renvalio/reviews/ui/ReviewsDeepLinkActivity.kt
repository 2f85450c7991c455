/*
 * Entry point for a reviews deep link. It reads the restaurant SEO name from the link and asks
 * SeoRestaurantViewModel to resolve it. On success it opens the reviews screen with deepLink set
 * and then finishes. A missing name or a failed lookup both go to onBackPressed, which restarts
 * the app.
 */
package com.renvalio.reviews.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.reviews.R
import r20.NavigationHelper
import app.reviews.di.ReviewsComponent
import app.reviews.di.ReviewsComponentProvider
import javax.inject.Inject
import app.checkout.di4.ReviewsLauncherImpl
import app.result.Result2
import seo.SeoRestaurant
import restaurant.reviews.viewmodel.SeoRestaurantViewModel
import restaurant.reviews.viewmodel.SeoRestaurantViewModelFactory

class ReviewsDeepLinkActivity : AppCompatActivity() {

    private lateinit var reviewsComponent: ReviewsComponent

    @Inject
    lateinit var viewModelFactory: SeoRestaurantViewModelFactory

    private val viewModel: SeoRestaurantViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviews_deeplink)
        // Without the query parameter the activity returns before injection, so viewModel is never
        // touched.
        val seoName = intent.data?.getQueryParameter("restaurantSeoName") ?: run {
            onBackPressed()
            return
        }
        injectDependencies()
        viewModel.setSeoName(seoName)
        viewModel.seoResult.observe(this) { handleViewState(it) }
    }

    /**
     * Back always restarts the app rather than returning to a previous screen.
     */
    override fun onBackPressed() {
        NavigationHelper(this).restartApp()
    }

    private fun injectDependencies() {
        reviewsComponent = ReviewsComponentProvider.get(application)
        reviewsComponent.injectDeepLinkActivity(this)
    }

    private fun ReviewsDeepLinkActivity.handleViewState(result: Result2<Unit, SeoRestaurant>) {
        when (result) {
            is Result2.Success -> openReviews(result.value)
            is Result2.Failure -> onBackPressed()
        }
    }

    private fun openReviews(seoRestaurant: SeoRestaurant) {
        ReviewsLauncherImpl().launch(
            context = this,
            restaurantId = seoRestaurant.id,
            restaurantName = seoRestaurant.name,
            numberOfRatings = seoRestaurant.ratingCount,
            ratingAverage = seoRestaurant.ratingAverage,
            deepLink = true
        )
        // Finished after launching so this activity is not left on the back stack beneath the
        // reviews screen.
        finish()
    }
}
