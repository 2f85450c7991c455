package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds the in-app "debug" route.
 */
class DebugDispatcher : DebugRoute {
    override fun createDebugIntent(context: Context): Intent {
        val uri = Uri.Builder().scheme("dispatcher").authority("debug").build()
        return Intent(Intent.ACTION_VIEW, uri).apply {
            // Reuses an existing debug screen and clears everything above it.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            `package` = context.packageName
        }
    }
}
