/*
 * Declares starting the stamps screen and building the stamps and offers-list intents.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface OffersNavigator {
    fun openStamps(context: Context)
    fun createStampsIntent(context: Context): Intent
    fun createOffersListIntent(context: Context): Intent
}
