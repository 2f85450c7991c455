/*
 * Answers each navigate-up request from the app bar by calling the supplied Boolean lambda.
 */
package app.giftcards

import androidx.navigation.ui.AppBarConfiguration

class FunctionEnabledCallback(private val enabledProvider: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean = enabledProvider()
}
