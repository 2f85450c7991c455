/*
 * canNavigateUp performs up navigation via NavigationUI.navigateUp and returns true only if
 * navigation took place.
 */
package app.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

object NavigationUiCheck {
    fun canNavigateUp(
        controller: NavController,
        configuration: AppBarConfiguration
    ): Boolean = NavigationUI.navigateUp(controller, configuration)
}
