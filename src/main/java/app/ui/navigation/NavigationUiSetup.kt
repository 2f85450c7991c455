/*
 * Links the activity's action bar to the NavController, so its title and up button follow
 * destination changes, with top-level destinations taken from the AppBarConfiguration.
 */
package app.ui.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

object NavigationUiSetup {
    fun setupNavigation(
        activity: AppCompatActivity,
        controller: NavController,
        configuration: AppBarConfiguration
    ) {
        NavigationUI.setupActionBarWithNavController(activity, controller, configuration)
    }
}
