package app.config

/**
 * The installed app's version code and name.
 */
data class AppVersion(
    val versionCode: Long,
    val versionName: String
)

/**
 * The application id the app is published under; every country uses the one package.
 */
fun Country.getAppPackageName(): String = "com.renvalio.app"
