package app.checkout.di4

import android.content.Context
import android.content.Intent

/**
 * openLink starts an activity, while the create methods only return Intents.
 */
interface DispatcherTargets {
    fun openLink(context: Context, url: String, title: String)
    fun createHomeIntent(context: Context): Intent
    fun createTargetIntent(context: Context, url: String, title: String): Intent
    fun createLinkIntent(context: Context, url: String): Intent
}
