/*
 * Restarts the app by starting the package's launch intent together with its parent task stack.
 * Nothing happens when the package has no launch intent.
 */
package r20

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder

class NavigationHelper(val context: AppCompatActivity) {

    fun restartApp() {
        context.apply {
            packageManager.run {
                getLaunchIntentForPackage(packageName)?.let {
                    // Inside run the receiver is packageManager, so this@apply names the activity
                    // that the stack builder needs.
                    TaskStackBuilder.create(this@apply)
                        .addNextIntentWithParentStack(it)
                        .startActivities()
                }
            }
        }
    }
}
