/*
 * Opens AppOfflineActivity and passes the status and message as the ARG_STATUS and ARG_MESSAGE
 * extras.
 */
package offline

import android.app.Activity
import android.content.Intent
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity

class OfflineNavigator(private val context: Activity) {

    fun startOfflineActivity(status: String, message: String) {
        val intent = Intent(context, AppOfflineActivity::class.java).apply {
            putExtra("ARG_STATUS", status)
            putExtra("ARG_MESSAGE", message)
            // CLEAR_TASK with NEW_TASK clears the current task, so Back can't return to the
            // screens behind it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
