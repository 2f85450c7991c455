/*
 * Contract for obtaining the intent that opens the gift cards screen.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface GiftCardsRoute {
    fun createGiftCardsIntent(context: Context): Intent
}
