/*
 * Decides whether the hygiene rating view is shown for a restaurant list and returns an Android
 * View visibility constant.
 */
package app.serp.hygiene

import android.view.View
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

object RestaurantHygieneChecker {

    private fun hasUnknownHygieneRating(
        restaurants: List<DisplayRestaurant>,
        getRestaurantHygieneRating: (List<DisplayRestaurant>) -> Restaurant.HygieneRating
    ) = getRestaurantHygieneRating(restaurants) == Restaurant.HygieneRating.UNKNOWN

    fun getHygieneVisibility(
        restaurants: List<DisplayRestaurant>,
        areThereRestaurantsAvailable: (List<DisplayRestaurant>) -> Boolean = { it.isNotEmpty() },
        getRestaurantHygieneRating: (List<DisplayRestaurant>) -> Restaurant.HygieneRating = { it[0].hygieneRating }
    ): Int {
        // With the default lambdas, the view is hidden only when the list is non-empty and the
        // first restaurant's rating is UNKNOWN. Because && short-circuits, an empty list gives
        // VISIBLE without reading it[0].
        val isHidden = areThereRestaurantsAvailable(restaurants) &&
                hasUnknownHygieneRating(restaurants, getRestaurantHygieneRating)

        return if (isHidden) View.GONE else View.VISIBLE
    }
}
