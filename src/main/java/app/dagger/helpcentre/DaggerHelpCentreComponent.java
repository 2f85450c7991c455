package app.dagger.helpcentre;

import android.content.res.Resources;

import androidx.lifecycle.ViewModel;

import analytics.AnalyticsTracker;
import article.ArticleSectionFragment_MembersInjector;
import article.ArticleViewerFragment_MembersInjector;
import app.helpcentre.article2.ArticleViewerViewModel;
import article.ArticleViewerViewModel_Factory;
import article.FaqArticleListFragment_MembersInjector;
import app.helpcentre.article2.FaqArticleListViewModel;
import article.FaqArticleListViewModel_Factory;
import articledata.ArticleDataSource;
import repository.ArticleRepository;
import auth.AuthTokenProvider;
import auth.UserAccount;
import botapi.BotService;
import botchat.BotChatController;
import botdata.BotRepository;
import chapi.GarleRenApiFlowDialogFragment_MembersInjector;
import chapi.GarleRenApiFlowFragment_MembersInjector;
import chapi.GarleRenApiFlowLauncher;
import chapi.GarleRenApiFlowMapper;
import com.renvalio.experiment.fullstack.HelpCentreChatExperiment;
import com.renvalio.experiment.fullstack.HelpCentreRedesignExperiment;
import com.renvalio.helpcentre.model.HelpOrderStatusMapper;
import com.renvalio.helpcentre.network.ChatApi;
import com.renvalio.helpcentre.network.GarleRenApiHeaders;
import com.renvalio.helpcentre.network.KongGarleRenApi;
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity;
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity_MembersInjector;
import com.renvalio.helpcentre.ui.article.ArticleSectionFragment;
import com.renvalio.helpcentre.ui.article.ArticleViewerFragment;
import com.renvalio.helpcentre.ui.article.FaqArticleListFragment;
import com.renvalio.helpcentre.ui.bot.BotChatFragment;
import com.renvalio.helpcentre.ui.bot.BotChatFragment_MembersInjector;
import com.renvalio.helpcentre.ui.form.HelpFormActivity;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreFragment;
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyFragment;
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyFragment_MembersInjector;
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowDialogFragment;
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowFragment;
import com.renvalio.helpcentre.ui.orderdetails.OrderDetailsPersonalisedHelpFragment;
import com.renvalio.helpcentre.ui.orderdetails.dialog.HelpOptionSelectorFragment;
import com.renvalio.mvp.PresenterCache;
import com.renvalio.ordersapi.service.OrderOrchestratorKongService;

import config.AppConfiguration;
import contact.ContactDetailsProvider;
import app.di5.AppComponent;
import app.coroutines.DispatcherProvider;
import country.CountryProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import app.features2.CancelledSubStatusFlags;
import features.CancelledSubStatusFlags_Factory;
import app.features2.DeliveryTimeBandFlags;
import features.DeliveryTimeBandFlags_Factory;
import features.FeatureFlags;
import features.FeatureSettings;
import features.HelpCentreChatExperiment_Factory;
import app.features2.HelpCentreContactFeature;
import features.HelpCentreRedesignExperiment_Factory;
import features.PersonalisedHelpFeature;
import helpactions.HelpActionHandler;
import analytics.help.HelpCentreAnalytics;
import helpanalytics.HelpEventBuilder;
import helpapi.GarleRenApiHeaders_Factory;
import helpapi.HelpCentreRepository;
import helpapi.HelpCentreService;
import helpcentrescreen.HelpCentreActivity_MembersInjector;
import helpcentrescreen.HelpCentreFragment_MembersInjector;
import helpconfig.HelpCentreSettings;
import helpcontact.ContactOptionsView;
import helpcontact.ContactOptionsView_MembersInjector;
import helpevents.HelpEventLogger;
import helpform.HelpFormActivity_MembersInjector;
import helpform.HelpFormViewModel;
import helpform.HelpFormRepository;
import helphome.HelpCentreViewModel;
import helphome.HelpCentreViewModel_Factory;
import helpitems.HelpItemsProvider;
import app.helpcentre2.HelpViewTypeRegistry;
import helpmodel.HelpOrderStatusMapper_Factory;
import helpoptions.HelpOptionSelectorFragment_MembersInjector;
import helpstrings.HelpStringProvider;
import helpviews.ArticleViewBinder;
import helpviews.HeaderViewBinder;
import helpviews.SectionViewBinder;
import http.UserAgentProvider;
import logging.ErrorLogger;
import navigation.ExternalLinkLauncher;
import app.helpcentre.view.HelpCentreNavigator;
import orderhelp.OrderHelpViewModel;
import orderhelp.OrderHelpViewModel_Factory;
import app.brand.signup.OrdersRepository;
import orderservice.ProvideOrderMapperFactory;
import orderservice.ProvideOrderOrchestratorKongServiceFactory;
import orderservice.ProvideOrdersRepositoryFactory;
import orderstatus.OrderStatusMapper;
import orderstatus.OrderStatusMessageFormatter;
import orderstatus.OrderStatusResolver;
import orderstatus.OrderStatusResolver_Factory;
import orderstatus.OrderStatusTextProvider;
import ordertime.OrderTimeFormatter;
import ordertime.OrderTimeFormatter_Factory;
import personalisedhelp.OrderDetailsPersonalisedHelpFragment_MembersInjector;
import personalisedhelp.PersonalisedHelpTracker;
import prefs.UserPreferences;
import app.auth.SessionProvider;
import support.SupportConfiguration;
import text.TextFormatter;
import timebands.OrderTimeFeature;
import tracking.EventLogger;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelFactory_Factory;

import java.time.Clock;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Component wiring the help centre screens to the dependencies exposed by {@link AppComponent}.
 */
public final class DaggerHelpCentreComponent implements HelpCentreComponent {
    /**
     * These provider fields are built once in initialize and kept for the life of the component.
     * The ones wrapped in DoubleCheck or SingleCheck return one stored instance. All the others
     * build a new object on every get(). The private helper methods below build their own objects,
     * but whenever they need a scoped binding they read it through these fields. This way both
     * paths share the same settings, analytics, repository, navigator and presenter cache.
     */
    private Provider<HelpCentreRedesignExperiment> helpCentreRedesignExperimentProvider;
    private Provider<GarleRenApiHeaders> garleRenApiHeadersProvider;
    private Provider<KongGarleRenApi> kongGarleRenApiProvider;
    private Provider<HelpCentreRepository> helpCentreRepositoryProvider;
    private Provider<OrderOrchestratorKongService> orderOrchestratorKongServiceProvider;
    private Provider<OrdersRepository> ordersRepositoryProvider;
    private Provider<Clock> clockProvider;
    private Provider<OrderTimeFormatter> orderTimeFormatterProvider;
    private Provider<DeliveryTimeBandFlags> deliveryTimeBandFlagsProvider;
    private Provider<CancelledSubStatusFlags> cancelledSubStatusFlagsProvider;
    private Provider<OrderStatusResolver> orderStatusResolverProvider;
    private Provider<HelpOrderStatusMapper> helpOrderStatusMapperProvider;
    private Provider<HelpCentreViewModel> helpCentreViewModelProvider;
    private Provider<FaqArticleListViewModel> faqArticleListViewModelProvider;
    private Provider<ArticleViewerViewModel> articleViewerViewModelProvider;
    private Provider<OrderHelpViewModel> orderHelpViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersMapProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<HelpCentreNavigator> helpCentreNavigatorProvider;
    private Provider<PresenterCache> presenterCacheProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<AppConfiguration> appConfigurationProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<EventLogger> eventLoggerProvider;
    private Provider<FeatureSettings> featureSettingsProvider;
    private Provider<CountryProvider> countryProviderProvider;
    private Provider<UserAccount> userAccountProvider;
    private Provider<DispatcherProvider> dispatcherProviderProvider;
    private Provider<AuthTokenProvider> authTokenProviderProvider;
    private Provider<ErrorLogger> errorLoggerProvider;
    private Provider<UserAgentProvider> userAgentProviderProvider;
    private Provider<HelpCentreSettings> helpCentreSettingsProvider;
    private Provider<HelpCentreService> helpCentreServiceProvider;
    private Provider<ArticleDataSource> articleDataSourceProvider;
    private Provider<ArticleRepository> articleRepositoryProvider;
    private Provider<HelpItemsProvider> helpItemsProviderProvider;
    private Provider<UserPreferences> userPreferencesProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<HelpEventBuilder> helpEventBuilderProvider;
    private Provider<SessionProvider> sessionProviderProvider;
    private Provider<HelpCentreAnalytics> helpCentreAnalyticsProvider;
    private Provider<FeatureFlags.Evaluator> featureFlagEvaluatorProvider;
    private Provider<HelpCentreChatExperiment> helpCentreChatExperimentProvider;
    /**
     * This is the parent that supplies every external dependency. Every read from it passes
     * through checkNotNullFromComponent, so a null fails immediately with NullPointerException.
     */
    private final AppComponent appComponent;
    /**
     * This is the module instance created in Builder.build. It is passed to the chat and bot
     * provider methods, which need a module instance.
     */
    private final HelpCentreModule helpCentreModule;

    /**
     * This builds a new handler on each call. Its settings, repository and analytics are the
     * shared scoped instances, so only the handler object itself differs. A caller that also calls
     * garleRenApiFlowLauncher() gets a second, separate handler inside the launcher.
     */
    private HelpActionHandler helpActionHandler() {
        return ProvideHelpActionHandlerFactory.provideHelpActionHandler(helpCentreSettingsProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.sessionProvider()), helpCentreRepositoryProvider.get(), helpCentreAnalyticsProvider.get());
    }

    private PersonalisedHelpTracker personalisedHelpTracker() {
        return new PersonalisedHelpTracker(Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
    }

    /**
     * Analytics is shared. The clock and the time band flags are built new on each call.
     */
    private GarleRenApiFlowMapper garleRenApiFlowMapper() {
        return ProvideGarleRenApiFlowMapperFactory.provideGarleRenApiFlowMapper(helpCentreAnalyticsProvider.get(), clock(), deliveryTimeBandFlags());
    }

    /**
     * This reads resources and analytics from the parent. The order time feature is built new on
     * each call.
     */
    private OrderStatusTextProvider orderStatusTextProvider() {
        return new OrderStatusTextProvider(Preconditions.checkNotNullFromComponent(appComponent.resources()), Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()), orderTimeFeature());
    }

    /**
     * The formatter and the resolver each receive their own OrderTimeFormatter. One call here
     * therefore builds two formatters, each with its own clock taken from the shared settings.
     */
    private OrderStatusMessageFormatter orderStatusMessageFormatter() {
        return new OrderStatusMessageFormatter(orderTimeFormatter(), ProvideLocaleFactory.provideLocale(), orderStatusResolver());
    }

    /**
     * The eleven binders are built new on each call. The header, article and section binders read
     * the shared settings and resources. The others take no arguments.
     */
    private HelpViewTypeRegistry helpViewTypeRegistry() {
        return ProvideHelpViewTypeRegistryFactory.provideHelpViewTypeRegistry(headerViewBinder(), ProvideSpacerBinderFactory.provideSpacerBinder(), ProvideTitleBinderFactory.provideTitleBinder(), ProvideSubtitleBinderFactory.provideSubtitleBinder(), articleViewBinder(), sectionViewBinder(), ProvideDividerBinderFactory.provideDividerBinder(), ProvideLinkBinderFactory.provideLinkBinder(), ProvideLoadingBinderFactory.provideLoadingBinder(), ProvideEmptyBinderFactory.provideEmptyBinder(), ProvideErrorBinderFactory.provideErrorBinder());
    }

    private HelpEventLogger helpEventLogger() {
        return new HelpEventLogger(helpCentreAnalyticsProvider.get());
    }

    /**
     * This builds a fresh repository chain on each call: article repository, then data source,
     * then service. That chain is separate from the articleRepositoryProvider used by the view
     * models. Only the settings are shared.
     */
    private HelpItemsProvider helpItemsProvider() {
        return ProvideHelpItemsProviderFactory.provideHelpItemsProvider(helpCentreSettingsProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.resources()), articleRepository());
    }

    /**
     * The form repository reuses the scoped help centre repository. The contact details provider
     * is built new on each call.
     */
    private HelpFormRepository helpFormRepository() {
        return new HelpFormRepository(helpCentreRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.appConfiguration()), contactDetailsProvider());
    }

    /**
     * This view model is constructed directly rather than looked up through viewModelFactory. Each
     * injection gets a new instance with its own form repository and orders repository.
     */
    private HelpFormViewModel helpFormViewModel() {
        return new HelpFormViewModel(helpFormRepository(), ordersRepository());
    }

    /**
     * This builds a new experiment on each call. The activity and the fragment therefore each hold
     * their own instance.
     */
    private HelpCentreRedesignExperiment helpCentreRedesignExperiment() {
        return new HelpCentreRedesignExperiment(Preconditions.checkNotNullFromComponent(appComponent.featureFlagEvaluator()), Preconditions.checkNotNullFromComponent(appComponent.countryProvider()));
    }

    /**
     * This also builds a new experiment on each call, from the parent's evaluator and country
     * provider.
     */
    private HelpCentreChatExperiment helpCentreChatExperiment() {
        return new HelpCentreChatExperiment(Preconditions.checkNotNullFromComponent(appComponent.featureFlagEvaluator()), Preconditions.checkNotNullFromComponent(appComponent.countryProvider()));
    }

    /**
     * Order matters here. Each create() call keeps the provider objects passed to it at that
     * moment. A field therefore has to be assigned before any line that passes it on. Moving a
     * line above the lines it depends on would pass null, and that would only fail later, when
     * get() runs.
     */
    private void initialize(HelpCentreModule helpCentreModule, AppComponent appComponent) {
        resourcesProvider = new ResourcesProvider(appComponent);
        appConfigurationProvider = new AppConfigurationProvider(appComponent);
        okHttpClientProvider = new OkHttpClientProvider(appComponent);
        retrofitProvider = new RetrofitProvider(appComponent);
        eventLoggerProvider = new EventLoggerProvider(appComponent);
        featureSettingsProvider = new FeatureSettingsProvider(appComponent);
        countryProviderProvider = new CountryProviderProvider(appComponent);
        userAccountProvider = new UserAccountProvider(appComponent);
        dispatcherProviderProvider = new DispatcherProviderProvider(appComponent);
        authTokenProviderProvider = new AuthTokenProviderProvider(appComponent);
        errorLoggerProvider = new ErrorLoggerProvider(appComponent);
        userAgentProviderProvider = new UserAgentProviderProvider(appComponent);
        // DoubleCheck creates the settings lazily on the first get() and then returns that same
        // instance to every caller, with locking. Nearly every binding in this component reads it,
        // including the clock. Removing the scope would give each consumer its own settings
        // object.
        helpCentreSettingsProvider = DoubleCheck.provider(ProvideHelpCentreSettingsFactory.create(eventLoggerProvider, featureSettingsProvider, countryProviderProvider, userAccountProvider, dispatcherProviderProvider, authTokenProviderProvider, errorLoggerProvider, userAgentProviderProvider));
        // This is not scoped. Each get() builds a new service from the parent's OkHttp client and
        // Retrofit.
        helpCentreServiceProvider = ProvideHelpCentreServiceFactory.create(okHttpClientProvider, retrofitProvider, helpCentreSettingsProvider);
        articleDataSourceProvider = ProvideArticleDataSourceFactory.create(helpCentreServiceProvider, helpCentreSettingsProvider);
        articleRepositoryProvider = ProvideArticleRepositoryFactory.create(appConfigurationProvider, ProvideArticleCacheFactory.create(), articleDataSourceProvider);
        helpItemsProviderProvider = ProvideHelpItemsProviderFactory.create(helpCentreSettingsProvider, resourcesProvider, articleRepositoryProvider);
        userPreferencesProvider = new UserPreferencesProvider(appComponent);
        analyticsTrackerProvider = new AnalyticsTrackerProvider(appComponent);
        helpEventBuilderProvider = DoubleCheck.provider(ProvideHelpEventBuilderFactory.create());
        sessionProviderProvider = new SessionProviderProvider(appComponent);
        // Analytics is scoped and depends on the scoped event builder. Both are created on first
        // use, and later calls return the same instances.
        helpCentreAnalyticsProvider = DoubleCheck.provider(ProvideHelpCentreAnalyticsFactory.create(analyticsTrackerProvider, helpEventBuilderProvider, sessionProviderProvider));
        featureFlagEvaluatorProvider = new FeatureFlagEvaluatorProvider(appComponent);
        // Both experiment providers must be assigned before helpCentreRepositoryProvider, which
        // takes them as arguments. Each get() builds a new experiment.
        helpCentreChatExperimentProvider = HelpCentreChatExperiment_Factory.create(featureFlagEvaluatorProvider, countryProviderProvider);
        helpCentreRedesignExperimentProvider = HelpCentreRedesignExperiment_Factory.create(featureFlagEvaluatorProvider, countryProviderProvider);
        garleRenApiHeadersProvider = GarleRenApiHeaders_Factory.create(errorLoggerProvider);
        kongGarleRenApiProvider = ProvideKongGarleRenApiFactory.create(userAgentProviderProvider, authTokenProviderProvider, helpCentreSettingsProvider, okHttpClientProvider, garleRenApiHeadersProvider);
        // The repository is scoped, so all fragments and view models from this component share one
        // instance. It needs both experiment providers and the API provider, which is why those
        // are assigned on the lines above.
        helpCentreRepositoryProvider = DoubleCheck.provider(ProvideHelpCentreRepositoryFactory.create(countryProviderProvider, helpCentreSettingsProvider, userPreferencesProvider, helpCentreAnalyticsProvider, appConfigurationProvider, helpCentreChatExperimentProvider, helpCentreRedesignExperimentProvider, kongGarleRenApiProvider));
        orderOrchestratorKongServiceProvider = ProvideOrderOrchestratorKongServiceFactory.create(retrofitProvider, authTokenProviderProvider);
        // The mapper factory is created inline, so no other binding shares it. This provider is
        // not scoped, so each view model that asks gets its own orders repository.
        ordersRepositoryProvider = ProvideOrdersRepositoryFactory.create(orderOrchestratorKongServiceProvider, ProvideOrderMapperFactory.create(), dispatcherProviderProvider, errorLoggerProvider, userPreferencesProvider, countryProviderProvider);
        // The clock is derived from the settings, so every clock in this component comes from the
        // single settings instance held by helpCentreSettingsProvider.
        clockProvider = ProvideClockFactory.create(helpCentreSettingsProvider);
        orderTimeFormatterProvider = OrderTimeFormatter_Factory.create(clockProvider);
        deliveryTimeBandFlagsProvider = DeliveryTimeBandFlags_Factory.create(featureFlagEvaluatorProvider);
        cancelledSubStatusFlagsProvider = CancelledSubStatusFlags_Factory.create(featureFlagEvaluatorProvider, countryProviderProvider);
        orderStatusResolverProvider = OrderStatusResolver_Factory.create(orderTimeFormatterProvider, deliveryTimeBandFlagsProvider, cancelledSubStatusFlagsProvider, ProvideLocaleFactory.create());
        helpOrderStatusMapperProvider = HelpOrderStatusMapper_Factory.create(orderStatusResolverProvider);
        helpCentreViewModelProvider = HelpCentreViewModel_Factory.create(resourcesProvider, articleRepositoryProvider, helpCentreSettingsProvider, helpItemsProviderProvider, helpCentreRepositoryProvider, ordersRepositoryProvider, helpOrderStatusMapperProvider, helpCentreChatExperimentProvider);
        faqArticleListViewModelProvider = FaqArticleListViewModel_Factory.create(articleRepositoryProvider);
        articleViewerViewModelProvider = ArticleViewerViewModel_Factory.create(helpCentreSettingsProvider, articleRepositoryProvider, helpCentreRepositoryProvider, ordersRepositoryProvider);
        orderHelpViewModelProvider = OrderHelpViewModel_Factory.create(helpCentreRepositoryProvider, sessionProviderProvider);
        // The map is keyed by ViewModel class and is sized by builder(4) for the four entries
        // below. The raw Provider casts widen each typed provider to Provider<ViewModel>, which
        // the map's value type requires. A view model that is not put here cannot be obtained from
        // viewModelFactory.
        viewModelProvidersMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4).put(HelpCentreViewModel.class, (Provider) helpCentreViewModelProvider).put(FaqArticleListViewModel.class, (Provider) faqArticleListViewModelProvider).put(ArticleViewerViewModel.class, (Provider) articleViewerViewModelProvider)
                .put(OrderHelpViewModel.class, (Provider) orderHelpViewModelProvider).build();
        // SingleCheck keeps the first factory it builds but does no locking. If get() is called
        // concurrently before the first value is stored, more than one factory may be built. The
        // view models behind it are not scoped, so each lookup through the map builds a new one.
        viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(viewModelProvidersMapProvider));
        // The navigator and the presenter cache are scoped. Every fragment injected by this
        // component receives the same instance.
        helpCentreNavigatorProvider = DoubleCheck.provider(ProvideHelpCentreNavigatorFactory.create(errorLoggerProvider));
        presenterCacheProvider = DoubleCheck.provider(ProvidePresenterCacheFactory.create());
    }

    /**
     * Every inject method sets fields in the order listed and returns the same object it was
     * given. If the parent returns null, checkNotNullFromComponent throws NullPointerException
     * partway through, and the fields set before that stay set.
     */
    private ArticleSectionActivity injectArticleSectionActivity(ArticleSectionActivity activity) {
        ArticleSectionActivity_MembersInjector.injectArticleRepository(activity, articleRepository());
        ArticleSectionActivity_MembersInjector.injectHelpCentreSettings(activity, helpCentreSettingsProvider.get());
        return activity;
    }

    private ArticleSectionFragment injectArticleSectionFragment(ArticleSectionFragment fragment) {
        ArticleSectionFragment_MembersInjector.injectHelpCentreSettings(fragment, helpCentreSettingsProvider.get());
        ArticleSectionFragment_MembersInjector.injectHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        ArticleSectionFragment_MembersInjector.injectArticleRepository(fragment, articleRepository());
        ArticleSectionFragment_MembersInjector.injectHelpItemsProvider(fragment, helpItemsProvider());
        ArticleSectionFragment_MembersInjector.injectImageLoader(fragment, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
        ArticleSectionFragment_MembersInjector.injectHelpActionHandler(fragment, helpActionHandler());
        ArticleSectionFragment_MembersInjector.injectHelpViewTypeRegistry(fragment, helpViewTypeRegistry());
        ArticleSectionFragment_MembersInjector.injectAnalyticsTracker(fragment, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
        // A new TextFormatter is created for each injection. No instance is shared between
        // screens.
        ArticleSectionFragment_MembersInjector.injectTextFormatter(fragment, new TextFormatter());
        return fragment;
    }

    private ArticleViewerFragment injectArticleViewerFragment(ArticleViewerFragment fragment) {
        ArticleViewerFragment_MembersInjector.injectHelpCentreSettings(fragment, helpCentreSettingsProvider.get());
        ArticleViewerFragment_MembersInjector.injectHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        ArticleViewerFragment_MembersInjector.injectArticleRepository(fragment, articleRepository());
        ArticleViewerFragment_MembersInjector.injectUserPreferences(fragment, Preconditions.checkNotNullFromComponent(appComponent.userPreferences()));
        ArticleViewerFragment_MembersInjector.injectHelpStringProvider(fragment, helpStringProvider());
        ArticleViewerFragment_MembersInjector.injectHelpCentreRepository(fragment, helpCentreRepositoryProvider.get());
        ArticleViewerFragment_MembersInjector.injectSessionProvider(fragment, Preconditions.checkNotNullFromComponent(appComponent.sessionProvider()));
        ArticleViewerFragment_MembersInjector.injectTextFormatter(fragment, new TextFormatter());
        // The factory is shared across screens. The view models it returns are not scoped here.
        ArticleViewerFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
        return fragment;
    }

    private BotChatFragment injectBotChatFragment(BotChatFragment fragment) {
        BotChatFragment_MembersInjector.injectHelpCentreSettings(fragment, helpCentreSettingsProvider.get());
        BotChatFragment_MembersInjector.injectHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        BotChatFragment_MembersInjector.injectSessionProvider(fragment, Preconditions.checkNotNullFromComponent(appComponent.sessionProvider()));
        // This builds the whole chain on each injection: chat API, then bot service, then bot
        // repository, then controller. Each chain is built with the module instance held by this
        // component.
        BotChatFragment_MembersInjector.injectBotChatController(fragment, botChatController());
        // The presenter cache is scoped. All BotChatFragment injections from this component
        // receive the same cache.
        BotChatFragment_MembersInjector.injectPresenterCache(fragment, presenterCacheProvider.get());
        BotChatFragment_MembersInjector.injectTextFormatter(fragment, new TextFormatter());
        BotChatFragment_MembersInjector.injectErrorLogger(fragment, Preconditions.checkNotNullFromComponent(appComponent.errorLogger()));
        BotChatFragment_MembersInjector.injectImageLoader(fragment, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
        return fragment;
    }

    private GarleRenApiFlowDialogFragment injectGarleRenApiFlowDialogFragment(GarleRenApiFlowDialogFragment fragment) {
        GarleRenApiFlowDialogFragment_MembersInjector.injectGarleRenApiFlowMapper(fragment, garleRenApiFlowMapper());
        GarleRenApiFlowDialogFragment_MembersInjector.injectHelpCentreSettings(fragment, helpCentreSettingsProvider.get());
        GarleRenApiFlowDialogFragment_MembersInjector.injectHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        GarleRenApiFlowDialogFragment_MembersInjector.injectHelpEventLogger(fragment, helpEventLogger());
        GarleRenApiFlowDialogFragment_MembersInjector.injectTextFormatter(fragment, new TextFormatter());
        GarleRenApiFlowDialogFragment_MembersInjector.injectDeepLinkRouter(fragment, Preconditions.checkNotNullFromComponent(appComponent.deepLinkRouter()));
        return fragment;
    }

    private GarleRenApiFlowFragment injectGarleRenApiFlowFragment(GarleRenApiFlowFragment fragment) {
        // This handler and the one inside the launcher injected further down are two different
        // instances.
        GarleRenApiFlowFragment_MembersInjector.injectHelpActionHandler(fragment, helpActionHandler());
        GarleRenApiFlowFragment_MembersInjector.injectGarleRenApiFlowMapper(fragment, garleRenApiFlowMapper());
        GarleRenApiFlowFragment_MembersInjector.injectHelpCentreRepository(fragment, helpCentreRepositoryProvider.get());
        GarleRenApiFlowFragment_MembersInjector.injectHelpCentreSettings(fragment, helpCentreSettingsProvider.get());
        GarleRenApiFlowFragment_MembersInjector.injectSessionProvider(fragment, Preconditions.checkNotNullFromComponent(appComponent.sessionProvider()));
        GarleRenApiFlowFragment_MembersInjector.injectHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        GarleRenApiFlowFragment_MembersInjector.injectHelpCentreNavigator(fragment, helpCentreNavigatorProvider.get());
        GarleRenApiFlowFragment_MembersInjector.injectHelpEventLogger(fragment, helpEventLogger());
        GarleRenApiFlowFragment_MembersInjector.injectTextFormatter(fragment, new TextFormatter());
        // The launcher builds its own handler and TextFormatter, separate from the ones injected
        // above.
        GarleRenApiFlowFragment_MembersInjector.injectGarleRenApiFlowLauncher(fragment, garleRenApiFlowLauncher());
        GarleRenApiFlowFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
        return fragment;
    }

    private FaqArticleListFragment injectFaqArticleListFragment(FaqArticleListFragment fragment) {
        FaqArticleListFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
        FaqArticleListFragment_MembersInjector.injectHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        FaqArticleListFragment_MembersInjector.injectMarkdownRenderer(fragment, Preconditions.checkNotNullFromComponent(appComponent.markdownRenderer()));
        return fragment;
    }

    private HelpCentreActivity injectHelpCentreActivity(HelpCentreActivity activity) {
        HelpCentreActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
        HelpCentreActivity_MembersInjector.injectHelpCentreSettings(activity, helpCentreSettingsProvider.get());
        HelpCentreActivity_MembersInjector.injectHelpCentreAnalytics(activity, helpCentreAnalyticsProvider.get());
        HelpCentreActivity_MembersInjector.injectHelpCentreChatExperiment(activity, helpCentreChatExperiment());
        HelpCentreActivity_MembersInjector.injectHelpCentreRedesignExperiment(activity, helpCentreRedesignExperiment());
        return activity;
    }

    private HelpCentreFragment injectHelpCentreFragment(HelpCentreFragment fragment) {
        HelpCentreFragment_MembersInjector.injectHelpCentreSettings(fragment, helpCentreSettingsProvider.get());
        HelpCentreFragment_MembersInjector.injectHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        HelpCentreFragment_MembersInjector.injectHelpCentreChatExperiment(fragment, helpCentreChatExperiment());
        HelpCentreFragment_MembersInjector.injectHelpCentreRedesignExperiment(fragment, helpCentreRedesignExperiment());
        HelpCentreFragment_MembersInjector.injectGarleRenApiFlowLauncher(fragment, garleRenApiFlowLauncher());
        HelpCentreFragment_MembersInjector.injectTextFormatter(fragment, new TextFormatter());
        // This plain mapper is separate from the HelpOrderStatusMapper injected on the next line.
        HelpCentreFragment_MembersInjector.injectOrderStatusMapper(fragment, new OrderStatusMapper());
        HelpCentreFragment_MembersInjector.injectHelpOrderStatusMapper(fragment, helpOrderStatusMapper());
        HelpCentreFragment_MembersInjector.injectExternalLinkLauncher(fragment, new ExternalLinkLauncher());
        HelpCentreFragment_MembersInjector.injectErrorLogger(fragment, Preconditions.checkNotNullFromComponent(appComponent.errorLogger()));
        // This resolver is a different instance from the one built inside helpOrderStatusMapper()
        // above.
        HelpCentreFragment_MembersInjector.injectOrderStatusResolver(fragment, orderStatusResolver());
        HelpCentreFragment_MembersInjector.injectHelpCentreNavigator(fragment, helpCentreNavigatorProvider.get());
        HelpCentreFragment_MembersInjector.injectHelpEventLogger(fragment, helpEventLogger());
        HelpCentreFragment_MembersInjector.injectDeepLinkRouter(fragment, Preconditions.checkNotNullFromComponent(appComponent.deepLinkRouter()));
        return fragment;
    }

    private HelpCentreLegacyFragment injectHelpCentreLegacyFragment(HelpCentreLegacyFragment fragment) {
        HelpCentreLegacyFragment_MembersInjector.injectHelpCentreSettings(fragment, helpCentreSettingsProvider.get());
        HelpCentreLegacyFragment_MembersInjector.injectHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        HelpCentreLegacyFragment_MembersInjector.injectHelpItemsProvider(fragment, helpItemsProvider());
        HelpCentreLegacyFragment_MembersInjector.injectHelpStringProvider(fragment, helpStringProvider());
        HelpCentreLegacyFragment_MembersInjector.injectArticleRepository(fragment, articleRepository());
        HelpCentreLegacyFragment_MembersInjector.injectUserPreferences(fragment, Preconditions.checkNotNullFromComponent(appComponent.userPreferences()));
        HelpCentreLegacyFragment_MembersInjector.injectHelpViewTypeRegistry(fragment, helpViewTypeRegistry());
        HelpCentreLegacyFragment_MembersInjector.injectOrdersRepository(fragment, ordersRepository());
        HelpCentreLegacyFragment_MembersInjector.injectClock(fragment, clock());
        HelpCentreLegacyFragment_MembersInjector.injectLocale(fragment, ProvideLocaleFactory.provideLocale());
        HelpCentreLegacyFragment_MembersInjector.injectImageLoader(fragment, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
        HelpCentreLegacyFragment_MembersInjector.injectOrderHistoryNavigator(fragment, Preconditions.checkNotNullFromComponent(appComponent.orderHistoryNavigator()));
        HelpCentreLegacyFragment_MembersInjector.injectHelpActionHandler(fragment, helpActionHandler());
        HelpCentreLegacyFragment_MembersInjector.injectHelpCentreRepository(fragment, helpCentreRepositoryProvider.get());
        HelpCentreLegacyFragment_MembersInjector.injectAnalyticsTracker(fragment, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
        HelpCentreLegacyFragment_MembersInjector.injectHelpEventLogger(fragment, helpEventLogger());
        HelpCentreLegacyFragment_MembersInjector.injectOrderStatusResolver(fragment, orderStatusResolver());
        HelpCentreLegacyFragment_MembersInjector.injectHelpCentreContactFeature(fragment, helpCentreContactFeature());
        HelpCentreLegacyFragment_MembersInjector.injectOrderStatusMessageFormatter(fragment, orderStatusMessageFormatter());
        HelpCentreLegacyFragment_MembersInjector.injectOrderStatusTextProvider(fragment, orderStatusTextProvider());
        HelpCentreLegacyFragment_MembersInjector.injectTextFormatter(fragment, new TextFormatter());
        HelpCentreLegacyFragment_MembersInjector.injectHelpOrderStatusMapper(fragment, helpOrderStatusMapper());
        HelpCentreLegacyFragment_MembersInjector.injectDeepLinkRouter(fragment, Preconditions.checkNotNullFromComponent(appComponent.deepLinkRouter()));
        return fragment;
    }

    private HelpFormActivity injectHelpFormActivity(HelpFormActivity activity) {
        // This is a direct instance rather than one obtained from viewModelFactory. See
        // helpFormViewModel().
        HelpFormActivity_MembersInjector.injectHelpFormViewModel(activity, helpFormViewModel());
        HelpFormActivity_MembersInjector.injectAnalyticsTracker(activity, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
        HelpFormActivity_MembersInjector.injectAttachmentPicker(activity, Preconditions.checkNotNullFromComponent(appComponent.attachmentPicker()));
        HelpFormActivity_MembersInjector.injectHelpCentreAnalytics(activity, helpCentreAnalyticsProvider.get());
        HelpFormActivity_MembersInjector.injectErrorLogger(activity, Preconditions.checkNotNullFromComponent(appComponent.errorLogger()));
        HelpFormActivity_MembersInjector.injectUserPreferences(activity, Preconditions.checkNotNullFromComponent(appComponent.userPreferences()));
        // The contact string comes from a SupportConfiguration that is built only for this call.
        HelpFormActivity_MembersInjector.injectSupportContact(activity, supportContact());
        return activity;
    }

    private HelpOptionSelectorFragment injectHelpOptionSelectorFragment(HelpOptionSelectorFragment fragment) {
        HelpOptionSelectorFragment_MembersInjector.injectPhoneDialer(fragment, Preconditions.checkNotNullFromComponent(appComponent.phoneDialer()));
        HelpOptionSelectorFragment_MembersInjector.injectEventLogger(fragment, Preconditions.checkNotNullFromComponent(appComponent.eventLogger()));
        HelpOptionSelectorFragment_MembersInjector.injectHelpCentreSettings(fragment, helpCentreSettingsProvider.get());
        // This screen gets its own SupportConfiguration. It is not shared with the one behind
        // supportContact().
        HelpOptionSelectorFragment_MembersInjector.injectSupportConfiguration(fragment, supportConfiguration());
        return fragment;
    }

    private OrderDetailsPersonalisedHelpFragment injectOrderDetailsPersonalisedHelpFragment(OrderDetailsPersonalisedHelpFragment fragment) {
        OrderDetailsPersonalisedHelpFragment_MembersInjector.injectHelpActionHandler(fragment, helpActionHandler());
        OrderDetailsPersonalisedHelpFragment_MembersInjector.injectHelpCentreRepository(fragment, helpCentreRepositoryProvider.get());
        OrderDetailsPersonalisedHelpFragment_MembersInjector.injectHelpCentreSettings(fragment, helpCentreSettingsProvider.get());
        OrderDetailsPersonalisedHelpFragment_MembersInjector.injectHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        OrderDetailsPersonalisedHelpFragment_MembersInjector.injectHelpCentreNavigator(fragment, helpCentreNavigatorProvider.get());
        OrderDetailsPersonalisedHelpFragment_MembersInjector.injectPersonalisedHelpTracker(fragment, personalisedHelpTracker());
        OrderDetailsPersonalisedHelpFragment_MembersInjector.injectPersonalisedHelpFeature(fragment, personalisedHelpFeature());
        OrderDetailsPersonalisedHelpFragment_MembersInjector.injectTextFormatter(fragment, new TextFormatter());
        OrderDetailsPersonalisedHelpFragment_MembersInjector.injectGarleRenApiFlowLauncher(fragment, garleRenApiFlowLauncher());
        return fragment;
    }

    private ContactOptionsView injectContactOptionsView(ContactOptionsView contactOptionsView) {
        ContactOptionsView_MembersInjector.injectAttachmentPicker(contactOptionsView, Preconditions.checkNotNullFromComponent(appComponent.attachmentPicker()));
        return contactOptionsView;
    }

    private HelpStringProvider helpStringProvider() {
        return new HelpStringProvider(Preconditions.checkNotNullFromComponent(appComponent.resources()));
    }

    /**
     * This builds a new service for each data source. Only the settings are shared.
     */
    private ArticleDataSource articleDataSource() {
        return ProvideArticleDataSourceFactory.provideArticleDataSource(helpCentreService(), helpCentreSettingsProvider.get());
    }

    private ContactDetailsProvider contactDetailsProvider() {
        return new ContactDetailsProvider(Preconditions.checkNotNullFromComponent(appComponent.userPreferences()), Preconditions.checkNotNullFromComponent(appComponent.localeProvider()));
    }

    /**
     * The time formatter, both flag objects and the locale are created on each call. Nothing here
     * is shared with other resolvers.
     */
    private OrderStatusResolver orderStatusResolver() {
        return new OrderStatusResolver(orderTimeFormatter(), deliveryTimeBandFlags(), cancelledSubStatusFlags(), ProvideLocaleFactory.provideLocale());
    }

    /**
     * The service is built from the parent's Retrofit and auth token provider on each call.
     */
    private OrderOrchestratorKongService orderOrchestratorKongService() {
        return ProvideOrderOrchestratorKongServiceFactory.provideOrderOrchestratorKongService(Preconditions.checkNotNullFromComponent(appComponent.retrofit()), Preconditions.checkNotNullFromComponent(appComponent.authTokenProvider()));
    }

    private HelpOrderStatusMapper helpOrderStatusMapper() {
        return new HelpOrderStatusMapper(orderStatusResolver());
    }

    private HelpCentreContactFeature helpCentreContactFeature() {
        return new HelpCentreContactFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFlagEvaluator()));
    }

    private PersonalisedHelpFeature personalisedHelpFeature() {
        return new PersonalisedHelpFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFlagEvaluator()), Preconditions.checkNotNullFromComponent(appComponent.countryProvider()));
    }

    private OrderTimeFormatter orderTimeFormatter() {
        return new OrderTimeFormatter(clock());
    }

    private OrderTimeFeature orderTimeFeature() {
        return new OrderTimeFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFlagEvaluator()));
    }

    /**
     * Each call builds a new repository with its own service and order mapper. The dispatcher,
     * logger, preferences and country provider come from the parent.
     */
    private OrdersRepository ordersRepository() {
        return ProvideOrdersRepositoryFactory.provideOrdersRepository(orderOrchestratorKongService(), ProvideOrderMapperFactory.provideOrderMapper(), Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()), Preconditions.checkNotNullFromComponent(appComponent.errorLogger()), Preconditions.checkNotNullFromComponent(appComponent.userPreferences()), Preconditions.checkNotNullFromComponent(appComponent.countryProvider()));
    }

    private DeliveryTimeBandFlags deliveryTimeBandFlags() {
        return new DeliveryTimeBandFlags(Preconditions.checkNotNullFromComponent(appComponent.featureFlagEvaluator()));
    }

    /**
     * The string is derived from a SupportConfiguration that is built for this call only.
     */
    private String supportContact() {
        return ProvideSupportContactFactory.provideSupportContact(supportConfiguration());
    }

    private GarleRenApiFlowLauncher garleRenApiFlowLauncher() {
        // The launcher gets its own action handler and TextFormatter. The settings are the shared
        // instance.
        return new GarleRenApiFlowLauncher(helpCentreSettingsProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.deepLinkRouter()), helpActionHandler(), new TextFormatter());
    }

    private SupportConfiguration supportConfiguration() {
        return new SupportConfiguration(Preconditions.checkNotNullFromComponent(appComponent.resources()), Preconditions.checkNotNullFromComponent(appComponent.countryProvider()));
    }

    private HelpCentreService helpCentreService() {
        return ProvideHelpCentreServiceFactory.provideHelpCentreService(Preconditions.checkNotNullFromComponent(appComponent.okHttpClient()), Preconditions.checkNotNullFromComponent(appComponent.retrofit()), helpCentreSettingsProvider.get());
    }

    private HeaderViewBinder headerViewBinder() {
        return ProvideHeaderViewBinderFactory.provideHeaderViewBinder(helpCentreSettingsProvider.get());
    }

    private ArticleRepository articleRepository() {
        // The article cache comes from a provider method that takes no arguments. Each repository
        // built here receives whatever that method returns.
        return ProvideArticleRepositoryFactory.provideArticleRepository(Preconditions.checkNotNullFromComponent(appComponent.appConfiguration()), ProvideArticleCacheFactory.provideArticleCache(), articleDataSource());
    }

    private ChatApi chatApi() {
        // The module instance is passed explicitly because this provider method needs it. Passing
        // a different module would change which instance supplies the chat API.
        return ProvideChatApiFactory.provideChatApi(helpCentreModule, helpCentreSettingsProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.okHttpClient()));
    }

    private BotChatController botChatController() {
        return ProvideBotChatControllerFactory.provideBotChatController(helpCentreModule, helpCentreSettingsProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.resources()), botRepository(), Preconditions.checkNotNullFromComponent(appComponent.userPreferences()));
    }

    private BotService botService() {
        // The bot service is built from a chat API that is created for this call only.
        return ProvideBotServiceFactory.provideBotService(helpCentreModule, chatApi());
    }

    private BotRepository botRepository() {
        // The bot repository and its message mapper are both created from this component's module
        // on each call.
        return ProvideBotRepositoryFactory.provideBotRepository(helpCentreModule, botService(), ProvideBotMessageMapperFactory.provideBotMessageMapper(helpCentreModule));
    }

    /**
     * This is the only way to create the component, because the constructor is private.
     */
    public static HelpCentreComponent.HelpCentreComponentBuilder createComponentBuilder() {
        return new DaggerHelpCentreComponent.Builder();
    }

    private CancelledSubStatusFlags cancelledSubStatusFlags() {
        return new CancelledSubStatusFlags(Preconditions.checkNotNullFromComponent(appComponent.featureFlagEvaluator()), Preconditions.checkNotNullFromComponent(appComponent.countryProvider()));
    }

    private Clock clock() {
        // The clock is derived from the shared settings each time it is called.
        return ProvideClockFactory.provideClock(helpCentreSettingsProvider.get());
    }

    private ArticleViewBinder articleViewBinder() {
        return ProvideArticleViewBinderFactory.provideArticleViewBinder(helpCentreSettingsProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.resources()));
    }

    private SectionViewBinder sectionViewBinder() {
        return ProvideSectionViewBinderFactory.provideSectionViewBinder(helpCentreSettingsProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.resources()));
    }

    /**
     * Each inject method hands off to the matching private method, which fills in the object's
     * fields in place.
     */
    @Override
    public void inject(GarleRenApiFlowDialogFragment fragment) {
        injectGarleRenApiFlowDialogFragment(fragment);
    }

    @Override
    public void inject(ArticleViewerFragment fragment) {
        injectArticleViewerFragment(fragment);
    }

    @Override
    public void inject(ContactOptionsView contactOptionsView) {
        injectContactOptionsView(contactOptionsView);
    }

    @Override
    public void inject(GarleRenApiFlowFragment fragment) {
        injectGarleRenApiFlowFragment(fragment);
    }

    @Override
    public void inject(HelpCentreFragment fragment) {
        injectHelpCentreFragment(fragment);
    }

    @Override
    public void inject(ArticleSectionActivity activity) {
        injectArticleSectionActivity(activity);
    }

    @Override
    public void inject(HelpOptionSelectorFragment fragment) {
        injectHelpOptionSelectorFragment(fragment);
    }

    @Override
    public void inject(HelpCentreActivity activity) {
        injectHelpCentreActivity(activity);
    }

    @Override
    public void inject(ArticleSectionFragment fragment) {
        injectArticleSectionFragment(fragment);
    }

    @Override
    public void inject(HelpCentreLegacyFragment fragment) {
        injectHelpCentreLegacyFragment(fragment);
    }

    @Override
    public void inject(FaqArticleListFragment fragment) {
        injectFaqArticleListFragment(fragment);
    }

    @Override
    public void inject(BotChatFragment fragment) {
        injectBotChatFragment(fragment);
    }

    @Override
    public void inject(OrderDetailsPersonalisedHelpFragment fragment) {
        injectOrderDetailsPersonalisedHelpFragment(fragment);
    }

    @Override
    public void inject(HelpFormActivity activity) {
        injectHelpFormActivity(activity);
    }

    /**
     * The fields are assigned before initialize runs. The private helpers read this.appComponent
     * and this.helpCentreModule, and initialize itself only uses its parameters.
     */
    private DaggerHelpCentreComponent(HelpCentreModule helpCentreModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.helpCentreModule = helpCentreModule;
        initialize(helpCentreModule, appComponent);
    }

    // Each of the following providers reads one dependency from the parent AppComponent.

    private static final class FeatureFlagEvaluatorProvider implements Provider<FeatureFlags.Evaluator> {
        /**
         * Each of these wrapper providers keeps no value of its own. Every get() asks the parent
         * again, so the parent's own scoping decides whether the same instance comes back.
         */
        private final AppComponent appComponent;

        FeatureFlagEvaluatorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FeatureFlags.Evaluator get() {
            return Preconditions.checkNotNullFromComponent(appComponent.featureFlagEvaluator());
        }
    }

    private static final class SessionProviderProvider implements Provider<SessionProvider> {
        private final AppComponent appComponent;

        SessionProviderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionProvider get() {
            return Preconditions.checkNotNullFromComponent(appComponent.sessionProvider());
        }
    }

    private static final class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
        private final AppComponent appComponent;

        AnalyticsTrackerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AnalyticsTracker get() {
            return Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker());
        }
    }

    private static final class UserPreferencesProvider implements Provider<UserPreferences> {
        private final AppComponent appComponent;

        UserPreferencesProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserPreferences get() {
            return Preconditions.checkNotNullFromComponent(appComponent.userPreferences());
        }
    }

    private static final class UserAgentProviderProvider implements Provider<UserAgentProvider> {
        private final AppComponent appComponent;

        UserAgentProviderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserAgentProvider get() {
            return Preconditions.checkNotNullFromComponent(appComponent.userAgentProvider());
        }
    }

    private static final class ErrorLoggerProvider implements Provider<ErrorLogger> {
        private final AppComponent appComponent;

        ErrorLoggerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ErrorLogger get() {
            return Preconditions.checkNotNullFromComponent(appComponent.errorLogger());
        }
    }

    private static final class AuthTokenProviderProvider implements Provider<AuthTokenProvider> {
        private final AppComponent appComponent;

        AuthTokenProviderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AuthTokenProvider get() {
            return Preconditions.checkNotNullFromComponent(appComponent.authTokenProvider());
        }
    }

    private static final class DispatcherProviderProvider implements Provider<DispatcherProvider> {
        private final AppComponent appComponent;

        DispatcherProviderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public DispatcherProvider get() {
            return Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider());
        }
    }

    private static final class UserAccountProvider implements Provider<UserAccount> {
        private final AppComponent appComponent;

        UserAccountProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserAccount get() {
            return Preconditions.checkNotNullFromComponent(appComponent.userAccount());
        }
    }

    private static final class CountryProviderProvider implements Provider<CountryProvider> {
        private final AppComponent appComponent;

        CountryProviderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CountryProvider get() {
            return Preconditions.checkNotNullFromComponent(appComponent.countryProvider());
        }
    }

    private static final class FeatureSettingsProvider implements Provider<FeatureSettings> {
        private final AppComponent appComponent;

        FeatureSettingsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FeatureSettings get() {
            return Preconditions.checkNotNullFromComponent(appComponent.featureSettings());
        }
    }

    private static final class EventLoggerProvider implements Provider<EventLogger> {
        private final AppComponent appComponent;

        EventLoggerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EventLogger get() {
            return Preconditions.checkNotNullFromComponent(appComponent.eventLogger());
        }
    }

    private static final class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNullFromComponent(appComponent.retrofit());
        }
    }

    private static final class OkHttpClientProvider implements Provider<OkHttpClient> {
        private final AppComponent appComponent;

        OkHttpClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OkHttpClient get() {
            return Preconditions.checkNotNullFromComponent(appComponent.okHttpClient());
        }
    }

    private static final class AppConfigurationProvider implements Provider<AppConfiguration> {
        private final AppComponent appComponent;

        AppConfigurationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppConfiguration get() {
            return Preconditions.checkNotNullFromComponent(appComponent.appConfiguration());
        }
    }

    private static final class ResourcesProvider implements Provider<Resources> {
        private final AppComponent appComponent;

        ResourcesProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Resources get() {
            return Preconditions.checkNotNullFromComponent(appComponent.resources());
        }
    }

    /**
     * The only setting this builder takes is the AppComponent. The module cannot be supplied from
     * outside and is always created new in build().
     */
    private static final class Builder implements HelpCentreComponent.HelpCentreComponentBuilder {
        private AppComponent appComponent;

        @Override
        public DaggerHelpCentreComponent.Builder setModule(AppComponent appComponent) {
            // Passing null here throws NullPointerException at once rather than later in build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public HelpCentreComponent build() {
            // If appComponent(...) was never called, this throws IllegalStateException.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // Each build() returns a new component with its own scoped instances. Two components
            // share only what the AppComponent shares.
            return new DaggerHelpCentreComponent(new HelpCentreModule(), appComponent);
        }
    }
}
