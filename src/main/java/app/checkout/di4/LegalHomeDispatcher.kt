package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the in-app "legal" route with no extras or flags.
 */
class LegalHomeDispatcher : SimpleLauncher {

    override fun launchScreen(context: Context) {
        val uri = Uri.Builder().scheme("dispatcher").authority(AUTHORITY).build()
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            `package` = context.packageName
        }

        context.startActivity(intent)
    }

    private companion object {

        const val AUTHORITY = "legal"
    }
}
