package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the in-app "settings-ui" route, restricted to this app's package.
 */
class SettingsUiDispatcher : ContextIntentSource {
    override fun createIntent(context: Context): Intent {
        val uri = Uri.Builder().scheme("dispatcher").authority("settings-ui").build()
        return Intent(Intent.ACTION_VIEW, uri).apply {
            // Adds no CLEAR_TOP, so screens above an existing instance stay in place.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            `package` = context.packageName
        }
    }
}
