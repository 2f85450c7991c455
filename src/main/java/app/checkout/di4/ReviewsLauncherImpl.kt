/*
 * Builds in-app ACTION_VIEW intents for restaurant reviews in two forms. createIntent puts the SEO
 * name in the query of a reviews-deeplink URI. createReviewsIntent, which launch uses, keeps a
 * bare reviews URI and carries every value as an Intent extra. Both set the single-top and
 * clear-top flags and restrict resolution to the caller's package.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

class ReviewsLauncherImpl : ReviewsLauncher {

    override fun launch(
        context: Context,
        restaurantId: String,
        restaurantName: String?,
        numberOfRatings: Long?,
        ratingAverage: Double?,
        deepLink: Boolean
    ) {
        context.startActivity(
            createReviewsIntent(
                context,
                restaurantId,
                restaurantName,
                numberOfRatings,
                ratingAverage,
                deepLink
            )
        )
    }

    /**
     * No DeepLink extra is set on this path, unlike createReviewsIntent, which takes the flag from
     * its caller.
     */
    override fun createIntent(context: Context, restaurantSeoName: String): Intent {
        val uri = Uri.Builder()
            .scheme("dispatcher")
            .authority(AUTHORITY_REVIEWS_DEEPLINK)
            .appendQueryParameter(KEY_RESTAURANT_SEO_NAME, restaurantSeoName)
            .build()

        return Intent(Intent.ACTION_VIEW, uri)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .setPackage(context.packageName)
    }

    /**
     * The URI carries no query here, so a receiver must read the restaurant data from extras
     * rather than from the URI. Name, rating count and average are written under their keys even
     * when null, so the key is present with no value. The deepLink flag is passed through
     * unchanged.
     */
    fun createReviewsIntent(
        context: Context,
        restaurantId: String,
        restaurantName: String?,
        numberOfRatings: Long?,
        ratingAverage: Double?,
        deepLink: Boolean
    ): Intent {

        val uri = Uri.Builder()
            .scheme("dispatcher")
            .authority(AUTHORITY_REVIEWS)
            .build()

        // If the target activity is already in the task, clear-top removes the activities above it
        // and single-top lets it receive this Intent instead of creating a new instance.
        return Intent(Intent.ACTION_VIEW, uri)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(KEY_RESTAURANT_ID, restaurantId)
            .putExtra(KEY_RESTAURANT_NAME, restaurantName)
            .putExtra(KEY_NUMBER_OF_RATINGS, numberOfRatings)
            .putExtra(KEY_RATING_AVERAGE, ratingAverage)
            .putExtra("Dispatcher.DeepLink", deepLink)
            .setPackage(context.packageName)
    }

    companion object {
        private const val AUTHORITY_REVIEWS = "reviews"
        private const val AUTHORITY_REVIEWS_DEEPLINK = "reviews-deeplink"
        private const val KEY_RESTAURANT_ID = "restaurantId"
        private const val KEY_RESTAURANT_SEO_NAME = "restaurantSeoName"
        private const val KEY_RESTAURANT_NAME = "restaurantName"
        private const val KEY_NUMBER_OF_RATINGS = "numberOfRatings"
        private const val KEY_RATING_AVERAGE = "ratingAverage"
    }
}
