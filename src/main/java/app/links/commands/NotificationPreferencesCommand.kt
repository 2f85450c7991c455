/*
 * Opens the notification preferences screen for a deep link, passing only the context; the link's
 * contents are not read.
 */
package app.links.commands

import app.checkout.di4.NotificationPreferencesTarget
import app.deeplink2.DeepLinkHandler

class NotificationPreferencesCommand(
    private val notificationPreferencesDispatcher: NotificationPreferencesTarget,
) : DeepLinkHandler() {

    override fun handle() = setBlock {
        notificationPreferencesDispatcher.openPreferences(context = it)
    }
}
