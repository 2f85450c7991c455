/*
 * Forwards crash reporting to Firebase Crashlytics through one shared instance from getOrCreate.
 * initialize sets the user id from the stored installation id and seeds default custom keys.
 * setCustomKey sends only String, Int, Boolean, Float and Long values, and stores each accepted
 * key in customKeys, whose size caps further keys.
 */
package app.logging2

import app.crashlog.CrashReporter.CrashReporterKey
import app.crashlog.logDebug
import app.prefs.AppPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ConcurrentHashMap

internal class FirebaseCrashReporter private constructor(
    private val crashlytics: FirebaseCrashlytics,
    private val preferences: AppPreferences,
    private val customKeys: ConcurrentHashMap<String, Any> = ConcurrentHashMap(),
) : CrashReporter, () -> String {
    private val tag: () -> String = { "FirebaseCrashlyticsSdk" }

    override fun setUserId(id: String) {
        // A blank id, such as "  ", is sent as "undefined".
        crashlytics.setUserId(id.ifBlank { "undefined" })
    }

    override fun setCustomKey(key: CrashReporterKey, value: Any?) {
        logDebug(this) { "Logging custom key ${key.descriptiveName} $value" }
        // A null value is logged, but it is never sent or counted.
        if (value == null) return

        // Once more than 64 keys are stored, the call records an IllegalStateException instead,
        // even for a name that is already stored.
        if (customKeys.size > 64) {
            crashlytics.recordException(IllegalStateException("Custom key limit has been surpassed. Unable to add more keys"))
            return
        }

        val keyName = key.descriptiveName
        // Unsupported types return early, so they are not stored in customKeys.
        when (value) {
            is String -> crashlytics.setCustomKey(keyName, value)
            is Int -> crashlytics.setCustomKey(keyName, value)
            is Boolean -> crashlytics.setCustomKey(keyName, value)
            is Float -> crashlytics.setCustomKey(keyName, value)
            is Long -> crashlytics.setCustomKey(keyName, value)
            else -> logDebug(this) { "Firebase does not support this type" }.run { return }
        }
        // Reusing a name overwrites its entry without growing the count.
        customKeys[keyName] = value
    }

    override fun initialize(isUserLoggedIn: Boolean, simpleCountryCode: String) {
        logDebug(this) { "Installation ID: ${preferences.installationId}" }
        // A missing installation id also falls back to "undefined".
        setUserId(preferences.installationId ?: "undefined")
        if (didCrashOnPreviousExecution()) {
            setCustomKey(CrashReporterKey.CRASH, true)
        }

        setCustomKey(CrashReporterKey.COUNTRY_CODE, simpleCountryCode)
        setCustomKey(CrashReporterKey.BOOTSTRAP_READY, false)
        setCustomKey(CrashReporterKey.IS_USER_LOGGED_IN, isUserLoggedIn)
        setCustomKey(CrashReporterKey.EXPERIMENT_LOADING_SCREEN_SHOWN, false)
        setCustomKey(CrashReporterKey.OPTIMIZELY_READY, false)
    }

    override fun log(message: String) = crashlytics.log(message)

    /**
     * A null throwable records nothing.
     */
    override fun recordException(throwable: Throwable?) = throwable?.let { crashlytics.recordException(it) } ?: Unit

    override fun didCrashOnPreviousExecution(): Boolean = crashlytics.didCrashOnPreviousExecution()

    /**
     * Returns the fixed tag, so this instance serves as the () -> String passed to logDebug.
     */
    override fun invoke(): String = tag()

    internal companion object {
        @Volatile
        private var INSTANCE: FirebaseCrashReporter? = null

        internal fun getOrCreate(firebaseCrashlytics: FirebaseCrashlytics, preferences: AppPreferences): FirebaseCrashReporter {
            val tempInstance = INSTANCE

            // The volatile read skips the lock once the instance is set, and the second check
            // inside synchronized stops a second instance from being built. Later calls ignore
            // their arguments.
            return if (tempInstance != null) tempInstance
            else synchronized(this) {
                INSTANCE ?: FirebaseCrashReporter(firebaseCrashlytics, preferences).also { INSTANCE = it }
            }
        }
    }
}
