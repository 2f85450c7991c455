/*
 * Keeps one install ID per installation. saveInstallationId reuses the ID held in AppPreferences,
 * or generates and saves a new one there. It then copies the ID into the common shared preferences
 * under INSTALL_ID, sets it as the crash reporter's user ID and logs how long the whole step took.
 */
package app.bootstrap

import android.content.SharedPreferences
import androidx.core.content.edit
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.prefs.AppPreferences
import java.util.UUID

/**
 * Class manage install ID, clear preferences and generate install ID
 *
 * @property renvaLioPreferences Instance of [AppPreferences]
 * @property commonSharedPreferences Instance of common [SharedPreferences]
 */
class InstallIdManager @JvmOverloads constructor(
    private val renvaLioPreferences: AppPreferences,
    private val commonSharedPreferences: SharedPreferences,
    private val enabled: Boolean,
    private val crashLogger: CrashReporter,
    private val generateId: () -> String = { UUID.randomUUID().toString() },
) : InstallIdStore {

    private fun storeInstallId(installId: String) {
        val oldId = commonSharedPreferences.getString(INSTALL_ID, "")
        // Writes only when the stored value differs: a missing or blank entry always differs from
        // the non-blank ID passed in, so it is overwritten, while an equal one is left alone.
        if (oldId.isNullOrBlank() || oldId != installId) {
            commonSharedPreferences.edit {
                putString(INSTALL_ID, installId)
            }
        }
    }

    private fun generateInstallId(): String {
        val id = generateId()
        renvaLioPreferences.setInstallationId(id)
        return id
    }

    private fun logInstallId(installId: String) {
        crashLogger.setUserId(installId)
    }

    override fun clearInstallFlags() {
        renvaLioPreferences.setShouldShowNavDrawerBadge(false)
        renvaLioPreferences.setShouldShowNavDrawerOnAppStart(false)
    }

    override fun saveInstallationId() {
        val start = System.currentTimeMillis()
        // A null or blank stored ID counts as absent, so a new one is generated and saved to
        // AppPreferences before it is mirrored.
        val installationId =
            renvaLioPreferences.getInstallationId()
                .takeUnless { it.isNullOrBlank() } ?: generateInstallId()
        storeInstallId(installationId)
        logInstallId(installationId)
        val elapsedTime = System.currentTimeMillis() - start
        AppLog.debugFormat(TAG, "saveInstallationId elapsed time: %s ms", elapsedTime)
    }

    override fun isEnabled(): Boolean {
        // Returns the constructor flag unchanged; ExperimentBootstrapper.cleanupLegacyFiles checks
        // it to decide whether to clear the install flags.
        return enabled
    }

    companion object {
        private const val INSTALL_ID = "INSTALL_ID"
        private val TAG = InstallIdManager::class.java.simpleName
    }
}
