package app.location

/**
 * Receives the answer to a runtime permission request.
 */
interface PermissionResultHandler {
    fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
