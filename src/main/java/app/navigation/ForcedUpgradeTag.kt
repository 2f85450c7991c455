/*
 * Logging tag equal to the forced-upgrade activity's simple class name.
 */
package app.navigation

import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity

object ForcedUpgradeTag {
    val tag: String = VersionForcedUpgradeActivity::class.java.simpleName
}
