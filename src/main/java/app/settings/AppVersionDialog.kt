package app.settings

/**
 * ShowVersion carries the version as text, while Dismissed carries no payload.
 */
sealed class AppVersionDialog {
    data class ShowVersion(val versionCode: String) : AppVersionDialog()
    object Dismissed : AppVersionDialog()
}
