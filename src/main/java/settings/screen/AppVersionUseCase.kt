/*
 * Builds the app's version text on the IO dispatcher. It reads the package's version name and
 * picks a track label from the resolved environment: the beta label for Beta, an empty string for
 * Production. It then formats both into the version template resource. Every exception raised
 * along the way, including a missing package or a blank version name, ends as Failure(Unit), so
 * callers only learn that no text is available.
 */
package settings.screen

import android.app.Application
import app.config.Environment
import app.config.EnvironmentResolver
import app.coroutines.DispatcherProvider
import app.result.Result2
import app.result.failure
import app.result.success
import com.renvalio.settings.R
import kotlinx.coroutines.withContext

class AppVersionUseCase(
    private val application: Application,
    private val coroutineContexts: DispatcherProvider,
    private val getReleaseTrack: EnvironmentResolver
) {
    /** The version text under the name HelpFragment calls. */
    suspend fun execute(): Result2<Unit, String> = invoke()

    /**
     * Declared as operator invoke, so an instance can be called like a function, as
     * SettingsViewModel does with getVersionCodeUseCase().
     */
    suspend operator fun invoke(): Result2<Unit, String> {
        // Runs the package manager lookup on the IO dispatcher rather than the caller's thread.
        return withContext(coroutineContexts.io) {
            val version: Result2<Throwable, String> = try {
                val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)

                val finalVersionText: String = packageInfo?.let {
                    val versionName = it.versionName
                    // Treats a null or blank name as an error, so the catch below turns it into a
                    // failure instead of showing an empty version.
                    if (versionName.isNullOrBlank()) throw Exception("Version name is blank/null")

                    val track: String = when (getReleaseTrack.resolveEnvironment()) {
                        is Environment.Beta -> application.getString(R.string.global_label_beta)
                        is Environment.Production -> ""
                    }

                    val versionTemplate: String = application.getString(R.string.global_label_version)
                    // trim() strips whitespace at both ends of the formatted text, which can be
                    // left over when the Production track is an empty string.
                    String.format(versionTemplate, versionName, track).trim()
                } ?: throw Exception("Package info unavailable")

                success(finalVersionText)
            } catch (e: Throwable) {
                failure(e)
            }

            // The error itself is not passed on, only the fact that there is no version text
            when (version) {
                is Result2.Failure -> Result2.Failure(Unit)
                is Result2.Success -> Result2.Success(version.value)
            }
        }
    }
}
