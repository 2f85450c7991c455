/*
 * Builds an ApplicationVersionService on first use and caches it for later calls. Each lookup runs
 * on the io dispatcher. The service is built by the supplied initaliser, which receives the
 * baseUrl read inside safeQuery on the service info config.
 */
package app.version

import app.coroutines.DispatcherProvider
import app.features2.safeQuery
import app.serviceinfo.ServiceInfoConfig
import com.renvalio.appsupport.version.api.client.ApplicationVersionService
import kotlinx.coroutines.withContext

interface ApplicationVersionServiceProvider {
    suspend fun invoke(): ApplicationVersionService

    companion object {
        fun invoke(
            coroutineContexts: DispatcherProvider,
            featureServiceInformation: ServiceInfoConfig,
            initaliser: (baseUrl: String) -> ApplicationVersionService
        ): ApplicationVersionServiceProvider = object : ApplicationVersionServiceProvider {
            private var service: ApplicationVersionService? = null

            override suspend fun invoke(): ApplicationVersionService = withContext(coroutineContexts.io) {
                // A call that finds the service already set skips the query and reuses the cached
                // instance.
                if (service == null) {
                    featureServiceInformation.safeQuery {
                        service = initaliser(baseUrl)
                    }
                }
                // This throws NullPointerException if service is still null after the query block.
                return@withContext service!!
            }
        }
    }
}
