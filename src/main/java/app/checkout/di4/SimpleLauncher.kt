/*
 * Declares a single method that launches a screen from a Context.
 */
package app.checkout.di4

import android.content.Context

interface SimpleLauncher {
    fun launchScreen(context: Context)
}
