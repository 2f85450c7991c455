/*
 * Contract for launching restaurant info, or building its Intent, from a restaurant SEO name, with
 * an optional restaurant id.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface RestaurantInfoLauncher {

    fun launch(context: Context, restaurantSeoName: String, restaurantId: String)

    fun launch(context: Context, restaurantSeoName: String)

    fun createIntent(context: Context, restaurantSeoName: String): Intent
}
