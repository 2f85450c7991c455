/*
 * Declares starting or building the toggle intent, given whether the current activity should
 * close.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface ToggleNavigator {
    fun openToggle(context: Context, shouldCloseCurrentActivity: Boolean)
    fun createToggleIntent(context: Context, shouldCloseCurrentActivity: Boolean): Intent
}
