/*
 * Declares navigation to a restaurant menu, plus builders for shortcut, deep-link and menu
 * intents.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent
import com.renvalio.dispatcher.MenuDispatcher

interface RestaurantNavigator {
    /**
     * Only context, restaurantSeoName, restaurantName and origin must be passed; the other
     * arguments default to null, and cuisines defaults to an empty string.
     */
    fun goToRestaurantMenuScreen(
        context: Context,
        restaurantSeoName: String,
        restaurantName: String,
        latitude: Double? = null,
        longitude: Double? = null,
        cuisines: String = "",
        logoUrl: String? = null,
        ratingAverage: Double? = null,
        ratingCount: Int? = null,
        dishVariationId: String? = null,
        postcode: String? = null,
        origin: MenuDispatcher.EntryPoint
    )
    fun createRestaurantShortcutIntent(context: Context, restaurantSeoName: String): Intent
    fun createRestaurantDeepLink(context: Context, restaurantSeoName: String): Intent
    /**
     * restaurantName defaults to an empty string.
     */
    fun createMenuIntent(context: Context, restaurantSeoName: String, restaurantName: String = ""): Intent
}
