/*
 * Opens the restaurant screen for a seo name on top of a newly built task stack that starts with
 * the app's launcher activity, so going back from the restaurant leads into the app.
 */
package app.common

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import app.checkout.di4.RestaurantDispatcher2 as RestaurantDispatcher

class HomeNavigator(
        val context: AppCompatActivity,
        private val seoName: String
) {

    fun launchHomeWithBackStack() {
        val intent: Intent = RestaurantDispatcher().createRestaurantIntent(context, seoName, "")
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)

        // If the package has no launch intent, no activity is started.
        launchIntent?.let {
            TaskStackBuilder.create(context)
                    .addNextIntentWithParentStack(launchIntent)
                    .addNextIntent(intent)
                    .startActivities()
        }
    }
}
