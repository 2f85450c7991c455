/*
 * Logging tag equal to the recommended-upgrade activity's simple class name.
 */
package app.navigation

import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity

object RecommendedUpgradeTag {
    val tag: String = VersionRecommendedUpgradeActivity::class.java.simpleName
}
