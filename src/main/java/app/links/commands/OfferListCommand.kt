/*
 * Opens the offers list on top of home as one task stack, so back from offers lands on home.
 */
package app.links.commands

import android.app.TaskStackBuilder
import android.content.Context
import app.checkout.di4.OffersNavigator
import app.checkout.di4.ToggleNavigator
import app.deeplink2.DeepLinkHandler

class OfferListCommand(
    private val offerListDispatcher: OffersNavigator,
    private val homeDispatcher: ToggleNavigator,
    private val taskStackBuilder: (Context) -> TaskStackBuilder = { TaskStackBuilder.create(it) },
) : DeepLinkHandler() {

    override fun handle() = setBlock { context ->
        val builder = taskStackBuilder(context)
            .addNextIntent(homeDispatcher.createToggleIntent(context, false))
        // No link data is read; the offers intent always goes second, after home.
        builder.addNextIntent(offerListDispatcher.createOffersListIntent(context))
        builder.startActivities()
    }
}
