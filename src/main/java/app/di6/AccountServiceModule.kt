/*
 * Wires up the account, authentication and authorization clients, each built from one Retrofit
 * instance that the caller passes in. Services behind networkConfiguration.kongApiUrl get a copy
 * of that Retrofit rebuilt with the new base URL. The others use the caller's base URL unchanged.
 * Each provider builds its own collaborators, such as a separate CreateAccountResponseHandler, so
 * the clients it returns share no state. selectAccountService only picks between the UK and
 * international clients, so both must be provided before it is called.
 */
package app.di6

import account.AccountApi
import account.CreateAccountResponseHandler
import account.IntlAccountServiceClient
import account.PasswordBreachChecker
import account.UkAccountServiceClient
import account.api.CreateAccountRequestMapper
import app.auth.client.NoOpAuthenticationService
import app.authorization.client.AuthorizationServiceClient
import app.config.AppConfiguration
import app.config.Country
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.prefs.AppPreferences
import auth.response.AttemptCountMapper
import auth.response.BreachCheckMapper
import auth.response.EmailCheckMapper
import auth.response.ResetFlowMapper
import com.google.gson.Gson
import com.renvalio.authorization.api.accounts.service.global.GlobalAccountService
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountService
import com.renvalio.authorization.api.accounts.service.uk.UkAccountKongService
import com.renvalio.authorization.api.accounts.service.uk.UkAccountService
import com.renvalio.authorization.api.authentication.AuthenticationService
import com.renvalio.authorization.api.authorize.service.AuthorizationService
import globalaccount.GlobalAccountClient
import retrofit2.Retrofit

object AccountServiceModule {
    /** The module under the name its Java factories use. */
    @JvmField
    val instance: AccountServiceModule = this


    /**
     * Picks the account client for a country. Only Country.UK gets the UK client; every other
     * Country value falls through to the international client set as the default below.
     */
    fun selectAccountService(
            countryCode: Country,
            intlService: IntlAccountServiceClient,
            ukService: UkAccountServiceClient
    ): AccountApi {
        var accountService: AccountApi = intlService
        when (countryCode) {
            Country.UK -> accountService = ukService
            else -> {}
        }
        return accountService
    }

    /**
     * Builds the client for the global account endpoints. These are reached through kongApiUrl
     * rather than the base URL of the Retrofit passed in.
     */
    fun provideGlobalAccountService(
        retrofit: Retrofit,
        countryCode: Country,
        authorizationServiceClient: AuthorizationServiceClient,
        networkConfiguration: NetworkConfig,
        coroutineContexts: DispatcherProvider,
        crashLogger: CrashReporter,
        gson: Gson
    ): GlobalAccountClient {
        // newBuilder keeps the caller's HTTP client and converters and only swaps the base URL.
        // Retrofit's baseUrl rejects a URL whose path does not end in a slash.
        val retrofitGlobal = retrofit.newBuilder()
                .baseUrl(networkConfiguration.kongApiUrl)
                .build()

        val globalAccountKongService = retrofitGlobal.create(GlobalAccountService::class.java)

        val createAccountResponseHandler = CreateAccountResponseHandler(
                authorizationServiceClient = authorizationServiceClient
        )

        // Three of these mappers take the crash reporter and Gson. The request mapper and
        // AttemptCountMapper take neither.
        val accountRequestMapper = CreateAccountRequestMapper()
        val emailCheckMapper = EmailCheckMapper(crashLogger, gson)
        val resetFlowMapper = ResetFlowMapper(crashLogger, gson)
        val breachedPasswordMapper = BreachCheckMapper(crashLogger, gson)
        val attemptCountMapper = AttemptCountMapper()

        val globalAccountClient = GlobalAccountClient(
                globalAccountKongService,
                countryCode,
                createAccountResponseHandler,
                accountRequestMapper,
                coroutineContexts,
                emailCheckMapper,
                resetFlowMapper,
                breachedPasswordMapper,
                attemptCountMapper
        )
        return globalAccountClient
    }

    fun provideIntlAccountService(
            countryCode: Country,
            retrofit: Retrofit,
            dynamicConfig: AppConfiguration,
            authorizationServiceClient: AuthorizationServiceClient,
            networkConfiguration: NetworkConfig,
            coroutineContexts: DispatcherProvider): IntlAccountServiceClient {

        // Unlike the global and UK Kong services, the international service uses the caller's
        // Retrofit as is, so its calls go to that instance's base URL.
        val intlAccountService = retrofit.create(IntlAccountService::class.java)
        val createAccountResponseHandler = CreateAccountResponseHandler(
                authorizationServiceClient = authorizationServiceClient
        )
        return IntlAccountServiceClient(intlAccountService,
                countryCode,
                networkConfiguration,
                dynamicConfig,
                createAccountResponseHandler,
                coroutineContexts)
    }

    fun provideUkAccountService(retrofit: Retrofit,
                                dynamicConfig: AppConfiguration,
                                authorizationServiceClient: AuthorizationServiceClient,
                                networkConfiguration: NetworkConfig,
                                renvaLioPreferences: AppPreferences,
                                coroutineContexts: DispatcherProvider,
                                crashLogger: CrashReporter): UkAccountServiceClient {

        val ukAccountService = retrofit.create(UkAccountService::class.java)
        // The UK client needs two service interfaces: UkAccountService on the caller's base URL
        // and UkAccountKongService on kongApiUrl. That is why a second Retrofit is built here.
        val retrofitKong = retrofit.newBuilder()
                .baseUrl(networkConfiguration.kongApiUrl)
                .build()
        val ukAccountKongService = retrofitKong.create(UkAccountKongService::class.java)
        val createAccountResponseHandler = CreateAccountResponseHandler(
                authorizationServiceClient = authorizationServiceClient
        )
        val passwordBreachChecker = PasswordBreachChecker(crashLogger)

        val ukAccountServiceClient = UkAccountServiceClient(
                ukAccountService,
                ukAccountKongService,
                renvaLioPreferences,
                dynamicConfig,
                createAccountResponseHandler,
                coroutineContexts,
                networkConfiguration,
                passwordBreachChecker)
        return ukAccountServiceClient
    }

    /**
     * A blank authenticationApiUrl, whether empty or only whitespace such as "  ", yields
     * NoOpAuthenticationService and never reaches Retrofit's URL parsing. Any other value becomes
     * the base URL of a rebuilt Retrofit.
     */
    fun provideAuthenticationService(
            retrofit: Retrofit,
            networkConfiguration: NetworkConfig
    ): AuthenticationService = if (networkConfiguration.authenticationApiUrl.isBlank()) {
        NoOpAuthenticationService
    } else {
        retrofit.newBuilder()
                .baseUrl(networkConfiguration.authenticationApiUrl)
                .build().create(AuthenticationService::class.java)
    }

    /**
     * Authorization calls go straight to the caller's base URL, with no rebuild.
     */
    fun provideAuthorizationService(retrofit: Retrofit): AuthorizationService =
            retrofit.create(AuthorizationService::class.java)
}
