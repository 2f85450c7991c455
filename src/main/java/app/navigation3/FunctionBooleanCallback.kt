/*
 * Adapts a Boolean-returning lambda to the navigate-up listener, returning whatever the lambda
 * returns.
 */
package app.navigation3

import androidx.navigation.ui.AppBarConfiguration

class FunctionBooleanCallback(private val predicate: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {

    override fun onNavigateUp(): Boolean {
        return predicate.invoke()
    }
}
