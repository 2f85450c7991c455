package p03

import account.AccountApi
import account.CreateAccountResponseHandler
import account.api.CreateAccountRequestMapper
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import app.account.AccountKeysProvider
import app.account.AndroidAccountStore
import app.account.feature.PreemptiveRefreshFeature
import app.accessibility.ConnectivityChecker
import app.analytics4.EventConsumer
import app.analytics4.FacebookWrapper
import app.auth.client.AuthenticationServiceClient
import app.authorization.client.AuthorizationResponseMapper
import app.authorization.client.AuthorizationServiceClient
import app.clock.AnalyticsEvent
import app.config.AppInfo2
import app.config.Country
import app.config.CountryConfigProvider
import app.config2.CountryEnvironment
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.features.PassthroughFeatureStore
import app.features2.Feature2
import app.fingerprint.NoOpFingerprintProvider
import app.flags.FeatureFlag2
import app.flags.FlagValues
import app.logout.SessionCleaner
import app.prefs.AppPreferences
import app.time.TimeProvider
import app.tracking2.AuthApiTracker
import auth.AuthStateProvider
import auth.NoAuthOverrides
import auth.account.AccountRepository
import auth.jwt.JwtParser
import auth.response.AttemptCountMapper
import auth.response.BreachCheckMapper
import auth.response.EmailCheckMapper
import auth.response.ResetFlowMapper
import backend.BackendServer
import com.google.gson.Gson
import com.renvalio.authorization.api.accounts.service.global.GlobalAccountService
import com.renvalio.authorization.api.authentication.AuthenticationService
import com.renvalio.authorization.api.authorize.service.AuthorizationService
import features.config.RemoteConfig
import globalaccount.GlobalAccountClient
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.ActionSourceImpl
import java.lang.reflect.Proxy

/**
 * The auth classes joined as AccountServiceModule and the auth component join them, against the
 * stand-in backend; outside services the flags and crash log read are answered by [stub].
 */
class AuthGraph(val country: Country = Country.IE, globalResetPassword: Boolean = true) {
    val app: Application = RuntimeEnvironment.getApplication()
    val backend: BackendServer = BackendServer.shared()
    val events = mutableListOf<AnalyticsEvent>()
    private val gson = Gson()
    private val crash = stub<CrashReporter> { _, _ -> null }
    val dispatchers = object : DispatcherProvider {
        override val io = Dispatchers.IO
        override val default = Dispatchers.Default
    }
    val config = CountryConfigProvider(app.resources, true, AppInfo2(1, "robolectric")).getConfig(country, CountryEnvironment.LOCAL)
    private val retrofit = Retrofit.Builder().baseUrl(backend.baseUrl()).addConverterFactory(GsonConverterFactory.create(gson)).build()
    private val flags = FeatureFlagChecker(country, JsonFlagStore(FlagValues(mapOf(country.toString() to mapOf(FeatureFlag2.GLOBAL_RESET_PASSWORD.key to globalResetPassword)))))
    val features = Feature2.FeatureFactory(PassthroughFeatureStore(), flags, stub<ExperimentManager> { name, _ -> if (name == "getFeatureVariableInteger") -1 else null }, stub<RemoteConfig> { _, _ -> null })
    val preferences: AppPreferences = AppPreferences.getInstance(app)
    val accountStore = AndroidAccountStore(
        AccountManager.get(app), config.androidAccountType!!, AccountKeysProvider(app, country), TimeProvider(), JwtParser(crash), preferences, crash
    )
    val authorizationClient = AuthorizationServiceClient(
        country, retrofit.create(AuthorizationService::class.java), config, preferences,
        AuthorizationResponseMapper(gson), NoOpFingerprintProvider(), dispatchers
    )
    val globalAccountClient = GlobalAccountClient(
        retrofit.create(GlobalAccountService::class.java), country, CreateAccountResponseHandler(authorizationClient),
        CreateAccountRequestMapper(), dispatchers, EmailCheckMapper(crash, gson), ResetFlowMapper(crash, gson),
        BreachCheckMapper(crash, gson), AttemptCountMapper()
    )
    val actions = ActionSourceImpl()
    val repository = AccountRepository(
        authorizationClient,
        AuthenticationServiceClient(retrofit.create(AuthenticationService::class.java), config, AuthorizationResponseMapper(gson), country),
        globalAccountClient,
        stub<AccountApi> { name, _ -> error("legacy account API called: $name") },
        accountStore, actions, SessionCleaner(app, crash, FacebookWrapper(app, config.facebookAppId)),
        dispatchers, country, flags
    )
    val authStateProvider = AuthStateProvider(
        accountStore, repository,
        ConnectivityChecker(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager),
        authorizationClient, TimeProvider(), crash, preferences, AuthApiTracker(EventConsumer { events += it }),
        dispatchers, PreemptiveRefreshFeature(features), NoAuthOverrides
    )

    companion object {
        /** An interface answered by [answer] (by method name). */
        inline fun <reified T : Any> stub(noinline answer: (String, Array<out Any?>) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> T::class.java.simpleName
                    else -> answer(method.name, args ?: emptyArray())
                }
            } as T
    }
}
