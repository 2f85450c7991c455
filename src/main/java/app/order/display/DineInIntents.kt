/*
 * Builds view intents for the dine-in menu and help pages, starts them at once, and decides
 * whether an order counts as dine-in.
 */
package app.order.display

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.basket.model.Order
import app.basket.model.ServiceType
import app.dinein.DineInFeature

object DineInIntents {
    /**
     * The activity is started before the intent is returned, so the caller gets back an intent
     * that has already been launched.
     */
    fun openDineInMenu(context: Context, seoName: String): Intent {
        val urlIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://www.takeaway.example/dine-in-$seoName/menu")
        }

        context.startActivity(urlIntent)
        return urlIntent
    }

    fun openDineInHelp(context: Context): Intent {
        val urlIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(
                "https://www.takeaway.example/help/article/" +
                    "4402143655697/" +
                    "i-have-a-question-about-dine-in-orders"
            )
        }

        context.startActivity(urlIntent)
        return urlIntent
    }

    /**
     * An order counts as dine-in only when its service type parses to DINE_IN and the feature flag
     * is enabled. With the flag off, this returns false for every order.
     */
    @JvmStatic
    fun isDineInOrder(order: Order, featureFlag: DineInFeature): Boolean {
        return ServiceType.fromValue(order.information.serviceType) == ServiceType.DINE_IN &&
            featureFlag.isEnabled()
    }
}

/** Whether this is a dine-in order the app handles as one (the dine-in feature on). */
fun Order.isDineInOrder(featureFlag: DineInFeature): Boolean = DineInIntents.isDineInOrder(this, featureFlag)
