/*
 * Contract for obtaining the intent that opens the debug screen.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface DebugRoute {
    fun createDebugIntent(context: Context): Intent
}
