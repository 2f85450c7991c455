/*
 * Factory functions for the help-centre screen and the services behind it. Renderer factories
 * supply the eleven pieces that provideHelpCentreScreen packs into a HelpViewTypeRegistry.
 * Articles flow from ArticleApiFactory through an ArticleAmazonS3Source network store, paired in
 * ArticleRepository with the ArticleCache memory store. Contact actions flow from KongGarleRenApi
 * into GarleRenApiService and then an ActionHandler, and HelpCentreContract feeds most factories,
 * deciding whether contact is allowed, the clock timezone and the contact api base URL.
 */
package app.dagger.helpcentre

import android.content.res.Resources
import analytics.help.HelpCentreAnalytics
import app.auth.SessionProvider
import app.checkout.di4.AuthenticatedDispatcher
import app.config.Country
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.features2.OrdersTimeBandsPostOrderFeature
import app.help.network.ArticleApiFactory
import app.help.network.GarleRenApiService
import app.helpcentre.article.ArticleAmazonS3Source
import app.helpcentre.article.ArticleCache
import app.helpcentre.article.ArticleStore
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre2.HelpItemsFactory
import app.helpcentre2.HelpViewTypeRegistry
import app.log.StatsLogger
import app.prefs.AppPreferences
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment
import com.renvalio.helpcentre.network.AuthBearerInterceptor
import com.renvalio.helpcentre.network.HeadersInterceptor
import com.renvalio.helpcentre.network.KongGarleRenApi
import com.renvalio.utilities.date.gson.DateGsonAdapters
import com.google.gson.GsonBuilder
import garleren.action.ActionHandler
import garleren.action.DeferredActionHandler
import garleren.action.NoOpActionHandler
import retrofit2.converter.gson.GsonConverterFactory
import helpcentre.nuggets.ActionButtonsRenderer
import helpcentre.nuggets.ActionListRenderer
import helpcentre.nuggets.ArticleNuggetRenderer
import helpcentre.nuggets.ArticleSectionNuggetRenderer
import helpcentre.nuggets.ContactActionsRenderer
import helpcentre.nuggets.ContactDetailsRenderer
import helpcentre.nuggets.EmptyHelpCentreOptionsRenderer
import helpcentre.nuggets.EmptyHelpCentreRenderer
import helpcentre.nuggets.PersonalisedHelpRenderer
import helpcentre.nuggets.SearchHelpTopicRenderer
import helpcentre.nuggets.TextRenderer
import helpcentre.ui.HelpCentreDisplayRenderer
import okhttp3.OkHttpClient
import helpoptions.HelpOptionsNavigator
import repository.ArticleRepository
import retrofit2.Retrofit
import app.time.DefaultTimer
import app.time.Timer
import java.time.Clock
import java.time.ZoneId

object HelpCentreServiceModule {

    /**
     * The return type is inferred, so this binds the concrete AuthenticatedDispatcher that wraps
     * the session provider.
     */
    fun provideUserAuthRepository(authStateProvider: SessionProvider) = AuthenticatedDispatcher(authStateProvider)

    /**
     * Renderers with no inputs, here and below, are new instances on each call, and nothing in
     * this object caches them.
     */
    fun provideArticleBinder() = ArticleNuggetRenderer()
    fun provideArticleSectionBinder() = ArticleSectionNuggetRenderer()
    /**
     * Receives the KongGarleRenApi from provideGarleRenRetrofitService and both guiding-automation
     * experiments, and passes all eight inputs in constructor order.
     */
    fun provideGarleRenApiService(
        countryCode: Country,
        configuration: HelpCentreContract,
        crashLogger: CrashReporter,
        helpCentreAnalytics: HelpCentreAnalytics,
        coroutineContexts: DispatcherProvider,
        helpGuidingAutomationTopFeature: HelpcentreGuidingAutomationTopExperiment,
        helpGuidingAutomationTopExp2Feature: HelpcentreGuidingAutomationTopExp2Experiment,
        kongGarleRenApi: KongGarleRenApi
    ): GarleRenApiService = GarleRenApiService(
        countryCode, configuration, crashLogger, helpCentreAnalytics, coroutineContexts, helpGuidingAutomationTopFeature, helpGuidingAutomationTopExp2Feature, kongGarleRenApi
    )
    fun provideContactBinder(configuration: HelpCentreContract, resources: Resources):
            ContactDetailsRenderer = ContactDetailsRenderer(configuration, resources)

    /**
     * Takes the same inputs as provideContactBinder but builds a different renderer; the registry
     * receives both, as contactBinder and contactByChapiBinder.
     */
    fun provideContactByChapiBinder(
        configuration: HelpCentreContract,
        resources: Resources
    ) = ContactActionsRenderer(configuration, resources)
    /**
     * isContactAllowed is read once, when the handler is created. When it is false, the
     * NoOpActionHandler gets no service, logger or analytics, so a later change in the setting
     * needs a new handler before it takes effect.
     */
    fun provideGarleRenDataSource(
        helpCentreConfiguration: HelpCentreContract,
        logger: StatsLogger,
        garleRenApiService: GarleRenApiService,
        helpCentreAnalytics: HelpCentreAnalytics
    ): ActionHandler = if (helpCentreConfiguration.isContactAllowed())
        DeferredActionHandler(garleRenApiService, logger, helpCentreAnalytics) else
            NoOpActionHandler()

    fun provideFeaturedArticlesBinder() = ActionButtonsRenderer()
    fun provideHeaderBinder() = TextRenderer()
    /**
     * Gathers all eleven renderers into one registry, passed positionally in the order
     * HelpViewTypeRegistry declares them.
     */
    fun provideHelpCentreScreen(
        welcomeBlockBinder: SearchHelpTopicRenderer,
        featuredArticlesBinder: ActionButtonsRenderer,
        articleSectionBinder: ArticleSectionNuggetRenderer,
        articleBinder: ArticleNuggetRenderer,
        contactBinder: ContactDetailsRenderer,
        contactByChapiBinder: ContactActionsRenderer,
        headerBinder: TextRenderer,
        personalisedHelpBinder: PersonalisedHelpRenderer,
        personalisedHelpButtonsBinder: ActionListRenderer,
        personalisedHelpNoOrderBinder: EmptyHelpCentreOptionsRenderer,
        personalisedHelpLoginBinder: EmptyHelpCentreRenderer
    ) = HelpViewTypeRegistry(
        welcomeBlockBinder, featuredArticlesBinder, articleSectionBinder, articleBinder, contactBinder,
        contactByChapiBinder, headerBinder, personalisedHelpBinder, personalisedHelpButtonsBinder, personalisedHelpNoOrderBinder, personalisedHelpLoginBinder
    )

    fun providePersonalisedHelpBinder() = PersonalisedHelpRenderer()

    fun providePersonalisedHelpButtonsBinder() = ActionListRenderer()


    fun providePersonalisedHelpLoginBinder() = EmptyHelpCentreRenderer()

    fun providePersonalisedHelpNoOrderBinder() = EmptyHelpCentreOptionsRenderer()

    fun provideWelcomeBlockBinder(configuration: HelpCentreContract) =
        SearchHelpTopicRenderer(configuration)

    /**
     * Unlike KongGarleRenApi below, the article api is handed the injected client and Retrofit as
     * they are, with no extra interceptors added here.
     */
    fun provideArticleApiService(
        okHttpClient: OkHttpClient,
        retrofit: Retrofit,
        helpCentreConfiguration: HelpCentreContract
    ): ArticleApiFactory = ArticleApiFactory(okHttpClient, retrofit, helpCentreConfiguration)

    /**
     * ArticleCache is a Kotlin object, so every repository built here shares one in-memory article
     * store.
     */
    fun provideArticleLocalSource(): ArticleStore = ArticleCache

    fun provideArticleNetworkSource(
        articleApiService: ArticleApiFactory,
        helpCentreConfiguration: HelpCentreContract
    ): ArticleStore = ArticleAmazonS3Source(articleApiService, helpCentreConfiguration)

    /**
     * Both sources have type ArticleStore, so only position tells them apart: the memory store
     * must come before the network store.
     */
    fun provideArticleRepository(
        coroutineContexts: DispatcherProvider,
        memorySource: ArticleStore,
        networkSource: ArticleStore
    ): ArticleRepository {
        return ArticleRepository(
            coroutineContexts,
            memorySource,
            networkSource
        )
    }

    /**
     * ZoneId.of throws DateTimeException for an unknown or malformed timezoneId, while a valid id
     * such as Europe/Paris yields a system clock reporting times in that zone.
     */
    fun provideClock(helpCentreConfiguration: HelpCentreContract): Clock =
        Clock.system(ZoneId.of(helpCentreConfiguration.serviceConfig.timezoneId))

    /**
     * Uses the clock from provideClock, so its time calculations follow the configured timezone
     * rather than the device's.
     */
    fun provideOrderTimeBands(
        helpCentreAnalytics: HelpCentreAnalytics,
        clock: Clock,
        ordersTimeBandsPostOrderFeature: OrdersTimeBandsPostOrderFeature
        ) =
        HelpCentreDisplayRenderer(helpCentreAnalytics, clock, ordersTimeBandsPostOrderFeature)

    /**
     * Builds HelpItemsFactory over the repository that combines the memory and network article
     * stores.
     */
    fun provideHelpCentreAdapter(
        helpCentreConfiguration: HelpCentreContract,
        resources: Resources,
        articleRepository: ArticleRepository
    ) = HelpItemsFactory(
        helpCentreConfiguration,
        resources,
        articleRepository
    )

    fun provideGarleRenRetrofitService(
        preferences: AppPreferences,
        networkConfiguration: NetworkConfig,
        configuration: HelpCentreContract,
        okHttpClient: OkHttpClient,
        mandatoryBearerTokenInterceptor: AuthBearerInterceptor
    ): KongGarleRenApi {
        // newBuilder leaves the injected client untouched, so changes here only affect the client
        // behind KongGarleRenApi. The connection pool and dispatcher stay shared.
        val newClientBuilder = okHttpClient.newBuilder()
        // Interceptors run in the order they are added, after any the injected client already has,
        // so HeadersInterceptor sees each request before the bearer-token interceptor does.
        newClientBuilder.addInterceptor(
            HeadersInterceptor(
                networkConfiguration,
                preferences
            )
        )
        newClientBuilder.addInterceptor(mandatoryBearerTokenInterceptor)
        val client = newClientBuilder.build()
        // Date adapters are registered on the builder before create, and setLenient makes the
        // reader accept json that strict parsing rejects.
        val gson = DateGsonAdapters.register(GsonBuilder()).setLenient().create()
        // The base URL is read once here from the locale source, and Retrofit rejects one whose
        // path does not end in a slash. The coroutine call adapter lets api methods return
        // Deferred.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client)
            .baseUrl(configuration.localeSource.baseUrl)
            .build()
            .create(
                KongGarleRenApi::class.java
            )
    }

    /**
     * Each call binds a new DefaultTimer as the Timer.
     */
    fun provideEmptyStateConfig(): Timer {
        return DefaultTimer()
    }

    /**
     * Resolves the mail text string through HelpOptionsNavigator rather than Resources, and binds
     * the result as a plain String.
     */
    fun providesTextUserInfoMailText(variantStringPicker: HelpOptionsNavigator): String =
        variantStringPicker.getString(com.renvalio.helpcentre.R.string.text_user_info_mail_text)
}
