/*
 * Lets a Boolean-returning lambda act as AppBarConfiguration's navigate-up listener.
 */
package app.milalor

import androidx.navigation.ui.AppBarConfiguration

class BooleanSupplierAdapter(
    private val block: () -> Boolean
) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp() = block()
}
