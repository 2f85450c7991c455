/*
 * Declares opening a link with an optional order id and message, and building the home, target and
 * link intents.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface DispatcherTargets {
    fun openLink(context: Context, orderId: String?, message: String?)
    fun createHomeIntent(context: Context): Intent
    fun createTargetIntent(context: Context, orderId: String?, message: String?): Intent
    fun createLinkIntent(context: Context, articleId: String): Intent
}
