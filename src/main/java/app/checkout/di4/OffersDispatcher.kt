/*
 * Builds and starts view intents for the dispatcher offers-stamps and offers-list URIs, each
 * limited to this app's package. Each open method starts what the matching create method returns.
 * The private URI builders set only scheme and authority, with no query parameters.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

class OffersDispatcher : OffersNavigator {

    override fun openStamps(context: Context) {
        context.startActivity(createStampsIntent(context))
    }

    override fun createStampsIntent(context: Context): Intent {
        return Intent(Intent.ACTION_VIEW, buildStampsUri()).apply {
            // setFlags replaces any flags rather than adding to them, but the new intent has none
            // yet, so this gives the same result as the addFlags call in the list intent.
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            setPackage(context.packageName)
        }
    }

    /**
     * This method is not declared in OffersNavigator, so only callers holding the concrete type
     * can reach it.
     */
    fun openOffersList(context: Context) {
        context.startActivity(createOffersListIntent(context))
    }

    override fun createOffersListIntent(context: Context): Intent {
        return Intent(Intent.ACTION_VIEW, buildOffersListUri()).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            setPackage(context.packageName)
        }
    }

    private fun buildStampsUri(): Uri {
        return Uri.Builder()
            .scheme(SCHEME)
            .authority(AUTHORITY_STAMPS)
            .build()
    }

    private fun buildOffersListUri(): Uri {
        return Uri.Builder()
            .scheme(SCHEME)
            .authority(AUTHORITY_OFFERS_LIST)
            .build()
    }

    companion object {
        private const val SCHEME = "dispatcher"
        private const val AUTHORITY_STAMPS = "offers-stamps"
        private const val AUTHORITY_OFFERS_LIST = "offers-list"
    }
}
