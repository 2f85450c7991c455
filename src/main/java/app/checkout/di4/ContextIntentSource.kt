/*
 * Functional interface that builds an Intent from a given Context.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

fun interface ContextIntentSource {
    fun createIntent(context: Context): Intent
}
