/*
 * Functional interface that produces an Intent from a supplied Context.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

fun interface ContextIntentSupplier {
    fun createIntent(context: Context): Intent
}
