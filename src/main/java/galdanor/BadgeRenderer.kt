/*
 * Contract for drawing one badge into a recommended-restaurant view holder from a restaurant's
 * display data.
 */
package galdanor

import android.content.Context
import app.display.model.DisplayRestaurant
import app.inject2.RecommendedRestaurantViewHolder

interface BadgeRenderer {
    fun render(context: Context,
               viewHolder: RecommendedRestaurantViewHolder,
               restaurant: DisplayRestaurant)
}
