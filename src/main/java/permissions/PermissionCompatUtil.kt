/*
 * Checks and requests runtime permissions for the one activity it holds, through the AndroidX
 * compat helpers.
 */
package permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission calls made on the activity.
 */
class PermissionCompatUtil(private val activity: Activity) {

    /**
     * False for both denied and not yet asked.
     */
    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The answer comes back to the activity's permission result callback with this requestCode.
     */
    fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
