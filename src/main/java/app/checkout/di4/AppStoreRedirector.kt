package app.checkout.di4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

class AppStoreRedirector {

    // Debug builds carry a ".debug" suffix that the store listing does not have
    fun createMarketIntent(context: Context): Intent {
        // replace removes every ".debug" anywhere in the package name, not only a trailing one.
        val appName = context.packageName.replace(".debug", "")
        val uri = Uri.parse("${MARKET_SCHEME}id=$appName")
        return Intent(Intent.ACTION_VIEW, uri).apply {
            // NEW_TASK lets this Intent start from a Context that is not an activity.
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    fun createWebStoreIntent(context: Context): Intent {
        val appName = context.packageName.replace(".debug", "")
        val uri = Uri.parse("${WEB_SCHEME}id=$appName")
        return Intent(Intent.ACTION_VIEW, uri).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * If no browser handles the web fallback either, that second ActivityNotFoundException is not
     * caught.
     */
    fun openAppStore(context: Context) {
        try {
            context.startActivity(createMarketIntent(context))
        } catch (e: ActivityNotFoundException) {
            // No store app installed, open the store page in a browser instead
            context.startActivity(createWebStoreIntent(context))
        }
    }

    companion object {
        private const val MARKET_SCHEME = "market://details?"
        private const val WEB_SCHEME = "https://play.google.com/store/apps/details?"
    }
}
