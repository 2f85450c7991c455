package app.settings

/**
 * Show carries the version as text, while Dismissed carries no payload.
 */
sealed class AppVersionDialog {
    data class Show(val versionCode: String) : AppVersionDialog()
    object Dismissed : AppVersionDialog()
}
