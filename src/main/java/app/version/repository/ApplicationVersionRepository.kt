/*
 * Fetches country-specific service information on the IO dispatcher and maps it to
 * ApplicationVersionDomain. getApplicationVersion gets the service from its provider, looks up the
 * country's file in SERVICE_INFORMATION_FILES and wraps the call in Result2. Any Throwable becomes
 * a failure instead of propagating, and a success is logged before mapping.
 */
package app.version.repository

import app.config.AppConfiguration
import app.config.Country
import app.coroutines.DispatcherProvider
import offline.AppSupportLogger
import app.version.ApplicationVersionServiceProvider
import appversion.ApplicationVersion
import app.offline.ApplicationVersionDomain
import app.offline.ApplicationVersionMapper
import app.result.Result2 as Either
import app.result.failure
import app.result.map
import app.result.onSuccess
import app.result.success
import kotlinx.coroutines.withContext

class ApplicationVersionRepository(
    private val coroutineContexts: DispatcherProvider,
    private val applicationVersionService: ApplicationVersionServiceProvider,
    private val dynamicConfig: AppConfiguration,
    private val countryCode: Country,
    private val logger: AppSupportLogger
) {
    suspend fun getApplicationVersion(): Either<Throwable, ApplicationVersionDomain> {
        return withContext(coroutineContexts.io) {
            val result: Either<Throwable, ApplicationVersion> = try {
                val service = applicationVersionService.invoke()

                // A country missing from the map throws IllegalStateException, which the catch
                // below turns into a failure.
                val file = SERVICE_INFORMATION_FILES[countryCode]
                    ?: error("Can't resolve the file for that country")

                success(service.getInformation(file))
            } catch (e: Throwable) {
                failure(e)
            }
            // Logging runs only on success, and the mapper sees the raw ApplicationVersion before
            // conversion.
            result
                .onSuccess { logger.logInfo("Fetched: $it") }
                .map(ApplicationVersionMapper::toApplicationVersion)
        }
    }

    /**
     * Always a success, holding the configured versionCode converted to Long.
     */
    fun getCacheDuration(): Either<Throwable, Long> = success(dynamicConfig.versionCode.toLong())
}
