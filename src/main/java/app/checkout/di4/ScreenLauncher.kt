/*
 * Declares launching the home, help and settings screens from a Context.
 */
package app.checkout.di4

import android.content.Context

interface ScreenLauncher {
    fun launchHome(context: Context)
    fun launchHelp(context: Context)
    fun launchSettings(context: Context)
}
