/*
 * Copies the restaurant name and id from the menu and the rating from the overrides, using 0 stars
 * and 0 ratings when the overrides or their rating are absent.
 */
package menu.mapper

import app.deals.model.MenuOverride
import app.schedule.DomainMenu
import menu.display.DisplayReviews

class MenuHeaderMapper {

    fun mapHeader(menuData: DomainMenu, menuOverrides: MenuOverride?): DisplayReviews {
        return DisplayReviews(
            restaurantName = menuData.restaurantName,
            restaurantId = menuData.restaurantId,
            ratingAverage = menuOverrides?.restaurantRating?.ratingAverageStars ?: 0f,
            ratingCount = menuOverrides?.restaurantRating?.ratingCount ?: 0L,
        )
    }
}
