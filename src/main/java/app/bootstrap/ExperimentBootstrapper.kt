/*
 * Starts the experiment fetch and some one-time housekeeping when the app starts, through a single
 * process-wide instance. getOrCreate builds that instance once under a lock. initialise, guarded
 * by an atomic flag, initialises StatsLogger storage and then disables it, and enables WebView
 * debugging for debuggable builds. It subscribes to fetchExperiments only to log the outcome, then
 * schedules cleanupLegacyFiles to run 500 ms later. cleanupLegacyFiles clears install flags when
 * the InstallIdStore is enabled and logs device stats through kirk. It also deletes a fixed set of
 * old data files once per install, recording that in its own preferences file.
 */
package app.bootstrap

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.SystemClock
import android.webkit.WebView
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.log.StatsLogger
import com.renvalio.experiment.ExperimentsRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Purpose of this class is to Initialise ExperimentApi at the very beginning
 * so after first RetrofitCall, Experiment headers will be already added
 *
 * @property bootstrapPreferences Instance of [InstallIdStore]
 * @property kirk Instance of [StatsLogger]
 * @property experimentApiManager Instance of [ExperimentsRepository]
 * @property crashLogger Instance of [CrashReporter]
 */
class ExperimentBootstrapper private constructor(
    private val bootstrapPreferences: InstallIdStore,
    private val kirk: StatsLogger,
    private val experimentApiManager: ExperimentsRepository,
    private val crashLogger: CrashReporter,
) : StartupInitializer {
    /**
     * Lets initialise run its body at most once per instance: compareAndSet allows only the first
     * caller to flip false to true, and every later or concurrent call skips it.
     */
    private val bootstrapped = AtomicBoolean(false)

    override fun initialise(applicationContext: Context) {
        if (bootstrapped.compareAndSet(false, true)) {
            StatsLogger.initStorage(applicationContext)
            StatsLogger.setEnabled(false)

            if ((applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            // The returned disposable is not kept; success only logs the map, one line per entry,
            // and the error handler logs a trace and swallows the error.
            experimentApiManager
                .fetchExperiments()
                .subscribe({ experimentMap ->
                    if (experimentMap.isEmpty()) {
                        AppLog.trace("EXP0 - Currently there are no added Experiments by ExperimentApi")
                    } else {
                        AppLog.trace("EXP0 - Experiments are saved and added to !! Retrofit !! requests")
                        for ((key, value) in experimentMap) {
                            AppLog.trace("EXP0 - Experiment key found: $key : $value")
                        }
                    }
                }) {
                    AppLog.trace("EXP0 - There was a problem during saving experiments")
                }

            scheduleDelayedBootstrap(applicationContext)
        }
    }

    fun cleanupLegacyFiles(applicationContext: Context) {
        if (bootstrapPreferences.isEnabled()) {
            bootstrapPreferences.clearInstallFlags()
        }
        kirk.logDeviceStats()
        try {
            // Deletes the legacy data files once; the flag is kept in a separate
            // preferences file.
            val dataPrefs: SharedPreferences =
                applicationContext.getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
            // The fixed_v2 key is written only after all four deletes, so if anything in between
            // throws, the key stays absent and the deletion is tried again on the next run.
            if (!dataPrefs.contains("fixed_v2")) {
                val packageName: String = applicationContext.packageName
                val zoomTables = File(applicationContext.filesDir, "ZoomTables.data")
                val appConfig = File(applicationContext.filesDir, "SavedClientParameters.data.cs")
                val appConfig2 =
                    File(
                        applicationContext.filesDir,
                        "DATA_ServerControlledParametersManager.data.$packageName",
                    )
                val appConfig3 =
                    File(
                        applicationContext.filesDir,
                        "DATA_ServerControlledParametersManager.data.v1.$packageName",
                    )
                // File.delete returns false for a missing file and those results are ignored, so a
                // partly present set still ends with the flag written.
                zoomTables.delete()
                appConfig.delete()
                appConfig2.delete()
                appConfig3.delete()
                dataPrefs.edit().putBoolean("fixed_v2", true).apply()
            }
        } catch (e: Exception) {
            // Exceptions are recorded and not rethrown, so a failing cleanup does not end the
            // delayed bootstrap stream with an error.
            crashLogger.recordException(e)
        }
    }

    private fun scheduleDelayedBootstrap(applicationContext: Context) {
        // just captures the start time when this method runs, so the logged elapsed time includes
        // the delay: a cleanup taking 30 ms logs about 530 ms.
        Observable
            .just(SystemClock.elapsedRealtime())
            .delay(
                DELAYED_BOOTSTRAP_DELAY_MILLIS,
                TimeUnit.MILLISECONDS,
            ).doOnNext { start ->
                this.cleanupLegacyFiles(applicationContext)
                val elapsedTimeMillis = SystemClock.elapsedRealtime() - start
                AppLog.debugWithTag(
                    TAG,
                    "${Thread.currentThread().name} delayed bootstrap took $elapsedTimeMillis ms",
                )
            }.subscribeOn(Schedulers.io())
            .subscribe()
    }

    companion object {
        /**
         * Volatile, together with the second null check inside synchronized, gives double-checked
         * locking; once an instance exists, the arguments of any later getOrCreate call are
         * ignored.
         */
        @Volatile
        private var instance: ExperimentBootstrapper? = null
        private val TAG = ExperimentBootstrapper::class.java.simpleName
        private const val DELAYED_BOOTSTRAP_DELAY_MILLIS = 500L

        @JvmStatic
        fun getOrCreate(
            bootstrapPreferences: InstallIdStore,
            kirk: StatsLogger,
            experimentApiManager: ExperimentsRepository,
            crashLogger: CrashReporter,
        ): ExperimentBootstrapper =
            instance
                ?: synchronized(this) {
                    instance
                        ?: ExperimentBootstrapper(
                            bootstrapPreferences,
                            kirk,
                            experimentApiManager,
                            crashLogger,
                        ).also { instance = it }
                }
    }
}
