/*
 * Base for upgrade screens, whose companion builds the intent that opens either the forced or the
 * recommended upgrade activity.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity
import injection.InjectorProvider

abstract class UpgradeActivity : AppCompatActivity(), InjectorProvider {
    companion object {
        fun createIntent(context: Context, isForced: Boolean): Intent {
            // True picks the forced screen, false the recommended one.
            val intent = if (isForced) {
                Intent(context, VersionForcedUpgradeActivity::class.java)
            } else {
                Intent(context, VersionRecommendedUpgradeActivity::class.java)
            }

            // CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and delivers
            // the intent to it through onNewIntent instead of creating another one.
            intent.run {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            return intent
        }
    }
}
