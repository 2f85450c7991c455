package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Adds no flags, so stacking depends only on the target's declared launch mode.
 */
class SplashDispatcher : ContextIntentSupplier {
    override fun createIntent(context: Context): Intent {
        val uri = Uri.Builder().scheme("dispatcher").authority("splash").build()
        return Intent(Intent.ACTION_VIEW, uri).apply {
            `package` = context.packageName
        }
    }
}
