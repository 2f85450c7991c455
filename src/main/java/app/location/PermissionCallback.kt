package app.location

/**
 * Asks for runtime permissions and tells the listener whether all of them were granted.
 */
interface PermissionCallback : PermissionResultHandler {
    fun requestPermissions(requestCode: Int, permissions: Array<String>, listener: (Boolean) -> Unit)
}
