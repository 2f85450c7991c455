package common

import android.content.Context
import app.checkout.di4.RestaurantDispatcher2

/** Opens a restaurant's menu by its SEO name (dispatcher://menu). */
class RestaurantMenuNavigator(private val context: Context, private val restaurantSeoName: String) {
    fun navigate() = context.startActivity(
        RestaurantDispatcher2().createMenuScreenIntent(context, restaurantSeoName, null, null, null)
    )
}
