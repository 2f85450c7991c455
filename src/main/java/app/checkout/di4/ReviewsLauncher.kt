/*
 * Contract for opening reviews either by restaurant SEO name, or by id plus optional name, rating
 * count and average.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface ReviewsLauncher {

    fun createIntent(context: Context, restaurantSeoName: String): Intent

    fun launch(
        context: Context,
        restaurantId: String,
        restaurantName: String?,
        numberOfRatings: Long?,
        ratingAverage: Double?,
        deepLink: Boolean
    )
}
