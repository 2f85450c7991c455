package broker

import android.content.pm.PackageManager
import app.location.PermissionCallback
import permissions.PermissionCompatUtil

/**
 * Requests permissions through the activity and hands each answer to the listener of its request
 * code. Permissions already granted are answered at once.
 */
class PermissionRequester(private val permissionCompatUtil: PermissionCompatUtil) : PermissionCallback {

    private val listeners = mutableMapOf<Int, (Boolean) -> Unit>()

    override fun requestPermissions(requestCode: Int, permissions: Array<String>, listener: (Boolean) -> Unit) {
        if (permissions.all { permissionCompatUtil.isGranted(it) }) {
            listener(true)
            return
        }
        listeners[requestCode] = listener
        permissionCompatUtil.requestPermissions(permissions, requestCode)
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val listener = listeners.remove(requestCode) ?: return
        listener(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }
}
