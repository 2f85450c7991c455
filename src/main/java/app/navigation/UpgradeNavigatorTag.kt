/*
 * Logging tag taken from the upgrade navigator's simple class name.
 */
package app.navigation

object UpgradeNavigatorTag {
    val tag = UpgradeNavigator::class.java.simpleName
}
