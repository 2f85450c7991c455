package appconfig

/** App-wide switches read when screens are built. Order dialogs (rate the app, push consent) are on. */
class AppSettings private constructor() {

    fun areOrderDialogsEnabled(): Boolean = true

    companion object {
        private val instance = AppSettings()

        @JvmStatic
        fun get(): AppSettings = instance
    }
}
