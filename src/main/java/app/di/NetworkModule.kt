/*
 * Builds the version-related network pieces: a provider that turns a base URL into a
 * Retrofit-backed ApplicationVersionService, and a use case that combines the build-date delegate,
 * the version repository, the logger and the device's SDK level. Both are stateless factories with
 * dependencies given as parameters.
 */
package app.di

import android.os.Build
import app.coroutines.DispatcherProvider
import app.di5.UnitBodyConverterFactory
import app.network.RxErrorHandlingCallAdapterFactory
import app.serviceinfo.ServiceInfoConfig
import app.support.version.GetAppVersionUseCase
import app.version.ApplicationVersionServiceProvider
import app.version.repository.ApplicationVersionRepository
import app.versioncheck.BuildDateVersionCheckDelegate
import com.google.gson.Gson
import com.renvalio.appsupport.version.api.client.ApplicationVersionService
import offline.AppSupportLogger
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    /**
     * Each time the provider calls the lambda with a URL, a new Retrofit is built on the shared
     * OkHttpClient; Retrofit tries converters in the order added, so UnitBodyConverterFactory is
     * consulted before Gson.
     */
    fun provideApplicationVersionServiceProvider(
        baseOkHttpClient: OkHttpClient,
        gson: Gson,
        featureServiceInformation: ServiceInfoConfig,
        coroutineContexts: DispatcherProvider
    ): ApplicationVersionServiceProvider =
        ApplicationVersionServiceProvider.invoke(coroutineContexts, featureServiceInformation) { url ->
            val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(baseOkHttpClient)
                .addConverterFactory(UnitBodyConverterFactory)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build()
            retrofit.create(ApplicationVersionService::class.java)
        }

    /**
     * The SDK level is passed as a lambda, so it is read whenever the use case invokes it rather
     * than fixed at construction.
     */
    fun provideGetAppVersionUseCase(
        buildDateVersionCheckDelegate: BuildDateVersionCheckDelegate,
        applicationVersionRepository: ApplicationVersionRepository,
        logger: AppSupportLogger
    ): GetAppVersionUseCase =
        GetAppVersionUseCase(
            buildDateVersionCheckDelegate,
            applicationVersionRepository,
            logger
        ) { Build.VERSION.SDK_INT }
}
