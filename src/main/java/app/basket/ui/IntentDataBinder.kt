/*
 * Reads flags from a launching intent's extras and maps the first matching one to screen actions;
 * no intent or no extras means nothing happens.
 */
package app.basket.ui

import android.content.Intent

class IntentDataBinder(
    private val view: MenuScreenView
) {

    fun bind(intent: Intent?) {
        // The lambda's intent is the extras Bundle. The when branches are checked in order, so
        // from_reorder wins over every later flag.
        intent?.extras?.let { intent ->
            when {
                intent.getBoolean("from_reorder") -> view.openReorder()
                intent.getBoolean("Dispatcher.DeepLink") -> view.openDeepLinkedMenu()
                intent.getBoolean("from_serp") -> {
                    view.showRestaurantTitle(intent.getString("restaurant_name") ?: "")

                    // Optional keys are checked first, so an absent logo, rating or count leaves
                    // the view untouched rather than showing an empty or zero value.
                    if (intent.containsKey("logo_url")) {
                        view.showLogoUrl(intent.getString("logo_url") ?: "")
                    }

                    if (intent.containsKey("rating_average")) {
                        view.showRating(intent.getDouble("rating_average").toFloat())
                    }

                    if (intent.containsKey("rating_count")) {
                        view.showRatingCount(intent.getInt("rating_count").toLong())
                    }

                    view.showCuisines(intent.getString("cuisines") ?: "")
                    view.showPlaceHolders(
                        showDishPlaceholder = true,
                        showOfferPlaceholder = true,
                        showRestaurantPlaceholder = false
                    )
                }
                intent.getBoolean("from_order") || intent.getBoolean("from_abf")
                -> {
                    view.showRestaurantTitle(intent.getString("restaurant_name") ?: "")
                    view.showLogoUrl(intent.getString("logo_url") ?: "")
                    // showDishPlaceholder is not passed, so the interface default of true applies
                    // here too.
                    view.showPlaceHolders(showOfferPlaceholder = true, showRestaurantPlaceholder = true)
                }

                intent.getBoolean("from_favourites") -> view.openFavourites()
                else -> {
                    //Nothing to do
                }
            }
        }
    }
}
