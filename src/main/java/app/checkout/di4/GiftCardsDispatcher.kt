package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds the in-app "gift-cards" route.
 */
class GiftCardsDispatcher : GiftCardsRoute {
    override fun createGiftCardsIntent(context: Context): Intent {
        val uri = Uri.Builder().scheme("dispatcher").authority("gift-cards").build()
        return Intent(Intent.ACTION_VIEW, uri).apply {
            // SINGLE_TOP with CLEAR_TOP brings an existing instance forward and clears everything
            // above it.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            `package` = context.packageName
        }
    }
}
