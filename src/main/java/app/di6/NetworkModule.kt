/*
 * Dagger module that assembles the app's HTTP stack. A base OkHttpClient carries timeouts,
 * cookies, an optional TLS 1.2 socket factory, a disk cache and common interceptors. Other clients
 * are derived from it with newBuilder and add header, auth, experiment and conversation
 * interceptors. Retrofit instances then wrap those clients with converter and call-adapter
 * factories for assetsUrl. Bindings are told apart by qualifiers such as BaseOkHttpClient,
 * RestApiRetrofit and the "KongOkHttpClient" name, so each consumer must request the matching
 * qualifier. The token-fetching Retrofit uses the plain base client to avoid depending on the auth
 * interceptor.
 */
package app.di6

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.webkit.CookieManager
import app.accessibility.ConnectivityChecker
import app.auth.SessionProvider
import app.config.AppConfiguration
import app.config.Country
import app.config2.NetworkConfig
import app.coroutines.DefaultDispatchers
import app.cookie.CookieManagerCookieJar
import app.crashlog.CrashReporter
import app.dagger.experiment.ExperimentRefreshInterceptor
import app.di5.UnitBodyConverterFactory
import result.EitherFactory
import app.experiment2.AnnotationRoutingConverterFactory
import app.experiment2.NoOpLogger
import app.experiment2.ExperimentLogger
import app.experiment2.ExperimentParser
import app.experiment2.Monitored
import app.telrilix.GlobalTelriLixProvider
import app.telrilix.TelriLixServiceClient
import app.log.StatsLogger
import app.network4.NetworkErrorResponseMapper
import app.network5.ConversationHeaderInterceptor
import app.prefs.AppPreferences
import app.time.TimeProvider
import java.util.Optional
import app.version.auth.AuthorizationConfig
import app.version.auth.NoOpAuthorizationConfig
import app.version.auth.SmartGatewayAuthorizationConfig
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvalio.authorization.api.kong.service.TelriLixService
import com.renvalio.network.ApplicationHeadersInterceptor
import com.renvalio.network.BearerAuthInterceptor
import com.renvalio.network.ConsentedPersonalisationAuthInterceptor
import com.renvalio.network.ConversationIdInterceptor
import com.renvalio.network.DefaultHeadersInterceptor
import com.renvalio.network.ExperimentHeaderInterceptor
import com.renvalio.network.ExperimentLoggingInterceptor
import com.renvalio.network.LogstashInterceptor
import com.renvalio.network.RetrofitErrorAdapterFactory
import com.renvalio.network.Tls12SocketFactory
import com.renvalio.network.TrustManagers
import com.renvalio.network.UserAgentInterceptor
import com.renvalio.network.UserAuthInterceptor
import com.squareup.picasso.Downloader
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import dagger.Reusable
import java.io.File
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.X509TrustManager
import mapping.ModelMapper
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import io.reactivex.schedulers.Schedulers
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    /**
     * Picasso's image requests go through this downloader, which shares the injected client's
     * connection handling.
     */
    @Singleton
    @Provides
    fun provideDownloader(client: OkHttpClient): OkHttp3Downloader = OkHttp3Downloader(client)

    /**
     * Debug indicators and logging are turned off, so loaded images carry no source overlay.
     */
    @Singleton
    @Provides
    fun providePicasso(
        application: Application,
        downloader: Downloader
    ): Picasso = Picasso.Builder(application)
        .downloader(downloader)
        .indicatorsEnabled(false)
        .loggingEnabled(false)
        .build()

    @Singleton
    @Provides
    fun provideTlsSocketFactory(trustManager: Optional<X509TrustManager>): Optional<Tls12SocketFactory> {
        // The result is empty when there is no trust manager or when the factory constructor
        // throws either of the two caught exceptions. In that case provideOkHttpClient keeps
        // OkHttp's default socket factory.
        val tls12SocketFactory = try {
            if (trustManager.isPresent()) {
                Tls12SocketFactory(trustManager.get())
            } else {
                null
            }
        } catch (e: NoSuchAlgorithmException) {
            null
        } catch (e: KeyManagementException) {
            null
        }

        return Optional.ofNullable(tls12SocketFactory)
    }

    @Singleton
    @Provides
    fun provideTrustManager(): Optional<X509TrustManager> {
        // A failure to load the default trust manager becomes an empty Optional instead of
        // breaking graph creation. Because the TLS factory depends on this value, an empty trust
        // manager also leaves that factory empty.
        val trustManager = try {
            TrustManagers.defaultTrustManager()
        } catch (e: NoSuchAlgorithmException) {
            null
        } catch (e: KeyStoreException) {
            null
        }
        return Optional.ofNullable(trustManager)
    }

    @Singleton
    @Provides
    fun provideConverterFactory(gson: Gson): AnnotationRoutingConverterFactory =
        AnnotationRoutingConverterFactory.Builder()
            .addFactory(Monitored::class.java, Json {
                // Ignoring unknown keys lets responses carry fields that the models don't declare
                // without failing decoding.
                ignoreUnknownKeys = true
            }.asConverterFactory("application/json".toMediaType()))
            .build(gson)

    @Singleton
    @Provides
    fun provideAnonymousAuthInterceptor(
        @Named("clientTokenProvider") clientTokenProvider: NoOpLogger
    ) = BearerAuthInterceptor(clientTokenProvider)

    @Singleton
    @Provides
    @RestApiRetrofit
    fun provideRetrofit(
        @BaseOkHttpClient baseOkHttpClient: OkHttpClient,
        restApiHeadersInterceptor: DefaultHeadersInterceptor,
        anonymousAuthInterceptor: BearerAuthInterceptor,
        conversationNetworkInterceptor: ConversationIdInterceptor,
        annotatedConverterFactory: AnnotationRoutingConverterFactory,
        networkConfiguration: NetworkConfig
    ): Retrofit = baseOkHttpClient.newBuilder().run {
        addInterceptor(restApiHeadersInterceptor)
        addInterceptor(anonymousAuthInterceptor)
        addNetworkInterceptor(conversationNetworkInterceptor)
        applyDefaults()
        build()
    }.let { client ->
        Retrofit.Builder()
            .baseUrl(networkConfiguration.assetsUrl)
            .client(client)
            .addConverterFactory(UnitBodyConverterFactory.instance)
            .addConverterFactory(annotatedConverterFactory)
            .addCallAdapterFactory(RetrofitErrorAdapterFactory.create(Schedulers.io()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    @Provides
    @BaseOkHttpClient
    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        logstashInterceptor: LogstashInterceptor,
        defaultInterceptor: ApplicationHeadersInterceptor,
        userAgentInterceptor: UserAgentInterceptor,
        cache: Cache?,
        trustManager: Optional<X509TrustManager>,
        tlsSocketFactory: Optional<Tls12SocketFactory>,
        crashLogger: @JvmSuppressWildcards CrashReporter
    ): OkHttpClient {
        // The cookie manager is resolved lazily; any failure is handed to the cookie jar as an error value.
        val cookieJar = CookieManagerCookieJar(crashLogger) {
            try {
                // A throw from CookieManager.getInstance, or a null hit by the non-null assertion,
                // is caught and becomes a left value instead of propagating out of the cookie jar.
                EitherFactory.right(CookieManager.getInstance()!!)
            } catch (e: Throwable) {
                EitherFactory.left(e)
            }
        }
        return with(OkHttpClient.Builder()) {
            // Each derived client inherits these 20-second limits, because newBuilder copies them.
            connectTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
            writeTimeout(20, TimeUnit.SECONDS)
            cookieJar(cookieJar)

            // The custom socket factory is set only when both Optionals hold values; if either is
            // empty, OkHttp uses the platform default.
            if (trustManager.isPresent() && tlsSocketFactory.isPresent()) {
                sslSocketFactory(tlsSocketFactory.get(), trustManager.get())
            }

            // The cache is null when no cache directory exists, and then responses are not stored
            // on disk.
            cache?.let { this.cache(it) }

            // Application interceptors run in the order they are added. On the way out, logstash
            // sees the user-agent header but not the default headers; responses pass back through
            // them in reverse.
            addInterceptor(userAgentInterceptor)
            addInterceptor(logstashInterceptor)
            addInterceptor(defaultInterceptor)

            build()
        }
    }

    @Singleton
    @Provides
    @Named("clientTokenProvider")
    fun provideClientTokenProvider(
        connectivityChecker: ConnectivityChecker,
        telriLixServiceClient: TelriLixServiceClient,
        @Named("DUMMY_BACKEND") useDummyBackend: Boolean,
        renvaLioPreferences: AppPreferences,
        crashLogger: @JvmSuppressWildcards CrashReporter
    ): NoOpLogger = if (useDummyBackend) {
        NoOpLogger.NOOP
    } else {
        GlobalTelriLixProvider(
            connectivityChecker,
            renvaLioPreferences,
            TimeProvider(),
            telriLixServiceClient,
            crashLogger
        )
    }

    @Provides
    fun provideHttpCache(application: Application): Cache? {
        val cacheDir = try {
            // Prefers the external cache directory and falls back to internal storage, both when
            // it is null and when reading it throws ArrayIndexOutOfBoundsException.
            if (application.externalCacheDir != null) application.externalCacheDir else application.cacheDir
        } catch (e: ArrayIndexOutOfBoundsException) {
            application.cacheDir
        }
        return cacheDir?.let {
            val cacheFile = File(it.absolutePath, "CommonCache")
            // The limit is 20 × 1024 × 1024 = 20,971,520 bytes (20 MiB), stored in a "CommonCache"
            // subdirectory. The product is computed as an Int, which fits well below
            // Int.MAX_VALUE, and is then widened to Long.
            Cache(cacheFile, (20 * 1024 * 1024).toLong())
        }
    }

    @Provides
    @Singleton
    fun provideConnectivityManager(application: Application): ConnectivityManager {
        return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    @Provides
    fun provideConversationInterceptor(@Named("useHeaderInterceptor") useHeaderInterceptor: Boolean): ConversationIdInterceptor =
        if (useHeaderInterceptor) {
            ConversationHeaderInterceptor
        } else {
            ConversationIdInterceptor()
        }

    @Singleton
    @Provides
    fun provideRestApiHeadersInterceptor(
        networkConfiguration: NetworkConfig,
        preferences: SharedPreferences
    ) = DefaultHeadersInterceptor(networkConfiguration, preferences)

    @Singleton
    @Provides
    fun provideExperimentsRequestInterceptor(
        preferences: SharedPreferences,
        getExperimentValuesUseCase: ExperimentParser
    ) = ExperimentHeaderInterceptor(preferences, getExperimentValuesUseCase)

    @Singleton
    @Provides
    fun provideGson(): Gson =
        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()

    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    @Provides
    @HeadersOkHttpClient
    fun provideHeadersOkHttpClient(
        @BaseOkHttpClient baseOkHttpClient: OkHttpClient,
        restApiHeadersInterceptor: DefaultHeadersInterceptor
    ): OkHttpClient =
        with(baseOkHttpClient.newBuilder()) {
            addInterceptor(restApiHeadersInterceptor)
            build()
        }

    /**
     * Built on the base client without the bearer interceptor. The token provider behind that
     * interceptor depends on this Retrofit through TelriLixServiceClient, so using an
     * authenticated client here would make a dependency cycle.
     */
    @Provides
    @Singleton
    @Named("KongOkHttpClient")
    fun provideKongRetrofit(
        @BaseOkHttpClient okHttpClient: OkHttpClient,
        gson: Gson,
        networkConfiguration: NetworkConfig
    ): Retrofit = Retrofit.Builder()
        .baseUrl(networkConfiguration.assetsUrl)
        .client(okHttpClient)
        .addConverterFactory(UnitBodyConverterFactory.instance)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RetrofitErrorAdapterFactory.create(Schedulers.io()))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()

    @Provides
    @Singleton
    fun provideTelriLixRequestParams(
        appConfiguration: AppConfiguration,
        countryCode: Country,
        @ForScratch useNoOpAuth: Boolean
    ): AuthorizationConfig = if (useNoOpAuth) {
        NoOpAuthorizationConfig()
    } else {
        SmartGatewayAuthorizationConfig(appConfiguration, countryCode)
    }

    @Provides
    @Reusable
    fun provideTelriLixServiceClient(
        @Named("KongOkHttpClient")
        retrofit: Retrofit,
        telriLixRequestParams: AuthorizationConfig,
        crashLogger: @JvmSuppressWildcards CrashReporter,
    ): TelriLixServiceClient = TelriLixServiceClient(
        telriLixService = retrofit.create(TelriLixService::class.java),
        telriLixRequestParams = telriLixRequestParams,
        domainMapper = ModelMapper(),
        crashLogger = crashLogger,
        coroutineContexts = DefaultDispatchers
    )

    /**
     * A singleton, so every base client built by provideOkHttpClient shares one network-error
     * logger.
     */
    @Singleton
    @Provides
    fun provideNetworkErrorInterceptor(
        kirk: StatsLogger,
        connectivityManager: ConnectivityManager,
        networkErrorResponseMapper: NetworkErrorResponseMapper
    ): LogstashInterceptor = LogstashInterceptor(kirk, connectivityManager, networkErrorResponseMapper)

    @Provides
    fun provideExperimentsUsedInterceptor(logExperimentAndAddToCacheUseCase: ExperimentLogger) =
        ExperimentLoggingInterceptor(
            isShortCache = false,
            logExperimentAndAddToCacheUseCase = logExperimentAndAddToCacheUseCase
        )

    @Singleton
    @Provides
    @RetrofitWithoutAuth
    fun provideBasicRetrofit(
        okHttpClient: OkHttpClient,
        annotatedConverterFactory: AnnotationRoutingConverterFactory,
        networkConfiguration: NetworkConfig
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(networkConfiguration.assetsUrl)
            .client(okHttpClient)
            .addConverterFactory(UnitBodyConverterFactory.instance)
            .addConverterFactory(annotatedConverterFactory)
            .addCallAdapterFactory(RetrofitErrorAdapterFactory.create(Schedulers.io()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()

    @JvmSuppressWildcards
    @Singleton
    @Provides
    @AuthenticatedOkHttpClient
    fun provideAuthenticatedOkHttpClient(
        @BaseOkHttpClient baseOkHttpClient: OkHttpClient,
        restApiHeadersInterceptor: DefaultHeadersInterceptor,
        consentedPersonalisationAuthInterceptor: ConsentedPersonalisationAuthInterceptor,
        userAuthInterceptor: UserAuthInterceptor,
        anonymousAuthInterceptor: BearerAuthInterceptor,
        experimentsRequestInterceptor: ExperimentHeaderInterceptor,
        experimentsUsedResponseInterceptor: ExperimentLoggingInterceptor,
        conversationNetworkInterceptor: ConversationIdInterceptor,
        refreshExperimentsInterceptor: ExperimentRefreshInterceptor
    ): OkHttpClient = with(baseOkHttpClient.newBuilder()) {
        // These run after the base interceptors, in this order on the request and in reverse on
        // the response. Because user, consented and anonymous auth all run here, changing their
        // order changes which one sees the request last.
        addInterceptor(restApiHeadersInterceptor)
        addInterceptor(userAuthInterceptor)
        addInterceptor(consentedPersonalisationAuthInterceptor)
        addInterceptor(anonymousAuthInterceptor)
        addInterceptor(refreshExperimentsInterceptor)
        addInterceptor(experimentsRequestInterceptor)
        addInterceptor(experimentsUsedResponseInterceptor)
        // As a network interceptor it sees only requests that actually go to the network.
        addNetworkInterceptor(conversationNetworkInterceptor)

        applyDefaults()

        build()
    }

    @Provides
    fun provideUserAgentInterceptor(networkConfiguration: NetworkConfig) =
        UserAgentInterceptor(networkConfiguration)

    @Provides
    @Singleton
    fun provideUserAuthInterceptor(authStateProvider: SessionProvider) =
        UserAuthInterceptor(authStateProvider)
}
