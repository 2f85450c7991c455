/*
 * Builds the object graph for the help centre screens: a builder takes the AppComponent, and each
 * inject method fills one screen's fields, or calls that screen's injector helpers, with objects
 * built by the private factory methods. Those factory methods nest into one another. For example,
 * actionHandler and helpCentreActionHandler each build a garleRenApiService, which in turn builds
 * two experiments and a new KongGarleRenApi client. Four DoubleCheck providers hold the objects
 * shared within one component, and the configuration from helpCentreContractProvider feeds many of
 * the other bindings. The component has to be obtained through createComponentBuilder, setModule
 * and build before any inject method runs.
 */
package app.dagger.helpcentre;

import android.content.res.Resources;

import androidx.lifecycle.ViewModel;

import analytics.help.HelpCentreAnalytics;
import app.brand.signup.OrdersRepository;
import app.coroutines.DefaultDispatchers;
import app.chat.view.ReceiptPriceFormatterSetter;
import app.chat.view.ReceiptViewHolder;
import app.checkout.di4.AuthenticatedDispatcher;
import app.checkout.di4.HelpDispatcher;
import app.date.DateResolver;
import app.di5.AppComponent;
import app.dinein.DineInFeature;
import app.factories.GarleRenViewModel;
import app.features2.CancelledSubStatusFlags;
import app.features2.DeliveryTimeBandFlags;
import app.features2.OrdersHelpChapiFlags;
import app.features2.OrdersTimeBandsPostOrderFeature;
import app.help.network.ArticleApiFactory;
import app.help.network.GarleRenApiService;
import app.helpcentre.HelpCentreResultHandler;
import app.helpcentre.article2.ArticleSectionBinder;
import app.helpcentre.article2.ArticleViewerBinder2;
import app.helpcentre.article2.ArticleViewerViewModel;
import app.helpcentre.article2.FaqArticleListBinder;
import app.helpcentre.article2.FaqArticleListViewModel;
import app.helpcentre.inject.HelpCentreActivityInjector;
import app.helpcentre.inject.HelpCentreFragmentInjector;
import app.helpcentre.injection.HelpOptionFragmentInjector;
import app.helpcentre.presenter.HelpCentreContract;
import app.helpcentre.view2.GeneratedMessageBuilder;
import app.helpcentre2.HelpItemsFactory;
import app.helpcentre2.HelpViewTypeRegistry;
import app.helpcentre7.HelpCentreIntentCreator;
import app.network4.NetworkErrorResponseMapper;
import app.order.display.CancelledOrderContent;
import app.order.display.OrderDueTimeFormatter;
import app.order.display.OrderStatusPredicates;
import app.order.display.OrderTimeTextProvider;
import app.orderdetails.help.OrderDetailsHelpFragmentInjector;
import app.orderdetails.help.OrderHelpAnalytics;
import app.orderdetails.help.OrderHelpViewModel;
import app.presentation.view.HelpCentreLegacyViewModel;
import app.viewmodel.ViewModelFactoryMap;
import chat.ChatPresenter;
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment;
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment;
import com.renvalio.helpcentre.model.OrderStatusFormatter;
import com.renvalio.helpcentre.network.AuthBearerInterceptor;
import com.renvalio.helpcentre.network.KongGarleRenApi;
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity;
import com.renvalio.helpcentre.ui.article.ArticleSectionFragment;
import com.renvalio.helpcentre.ui.article.ArticleSectionInjector;
import com.renvalio.helpcentre.ui.article.ArticleViewerFragment;
import com.renvalio.helpcentre.ui.article.FaqArticleListFragment;
import com.renvalio.helpcentre.ui.bot.BotChatFragment;
import com.renvalio.helpcentre.ui.bot.BotChatFragmentInjector;
import com.renvalio.helpcentre.ui.form.HelpFormActivity;
import com.renvalio.network.UserAuthInterceptor;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreFragment;
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyFragment;
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyFragmentInjector;
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowDialogFragment;
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowFragment;
import com.renvalio.helpcentre.ui.orderdetails.OrderDetailsPersonalisedHelpFragment;
import com.renvalio.helpcentre.ui.orderdetails.dialog.HelpOptionSelectorFragment;
import com.renvalio.ordersapi.service.OrderOrchestratorKongService;
import com.renvalio.mvp.PresenterManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import garleren.action.ActionHandler;
import helpcentre.form.HelpFormViewModelFactory;
import helpcentre.ui.HelpCentreActionHandler;
import helpcentre.ui.HelpCentreDisplayRenderer;
import helpform.HelpFormRepository;
import helpoptions.HelpOptionsNavigator;
import repository.ArticleRepository;
import utils.MenuItemMeasurer;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;

/**
 * Component wiring the help centre screens to the dependencies exposed by {@link AppComponent},
 * over HelpCentreCoreModule, HelpCentreServiceModule and HelpCentreBotModule.
 */
public final class DaggerHelpCentreComponent implements HelpCentreComponent {
    /**
     * Every binding reads its upstream values from this field. Most reads go through
     * Preconditions.checkNotNullFromComponent, which throws NullPointerException when the
     * AppComponent returns null, so a missing upstream value fails at the line that asks for it
     * rather than later inside a screen.
     */
    private final AppComponent appComponent;
    /**
     * Only chatPresenter uses this module, chaining its create and provide methods into one bot
     * chat controller on each call.
     */
    private final HelpCentreBotModule helpCentreBotModule;
    /**
     * The settings, analytics, article repository and presenter manager are scoped: built once on
     * first use and shared by every screen this component injects. All the other bindings build a
     * new object on every call.
     */
    private final Provider<HelpCentreContract> helpCentreContractProvider;
    private final Provider<HelpCentreAnalytics> helpCentreAnalyticsProvider;
    private final Provider<ArticleRepository> articleRepositoryProvider;
    private final Provider<PresenterManager> presenterManagerProvider;
    /** The orders repositories share one background thread rather than each starting its own. */
    private static final ExecutorService ORDERS_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * The constructor only wraps factories in DoubleCheck providers, and DoubleCheck does not call
     * the lambdas here. So no AppComponent getter and no module method runs until an inject method
     * first asks for one of these objects.
     */
    private DaggerHelpCentreComponent(HelpCentreBotModule helpCentreBotModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.helpCentreBotModule = helpCentreBotModule;
        // The configuration is built from eight AppComponent values on the first get().
        // articleApiFactory, kongGarleRenApi, clock and many inject methods call get(), so
        // whichever of them runs first builds it, and the DoubleCheck locking stops two threads
        // from each building one.
        helpCentreContractProvider = DoubleCheck.provider(() -> HelpCentreCoreModule.INSTANCE.provideHelpCentreConfiguration(
                Preconditions.checkNotNullFromComponent(appComponent.featureFlagManager()),
                Preconditions.checkNotNullFromComponent(appComponent.getHelpCentreContactFeature()),
                Preconditions.checkNotNullFromComponent(appComponent.country()),
                Preconditions.checkNotNullFromComponent(appComponent.environment()),
                Preconditions.checkNotNullFromComponent(appComponent.getConnectivityChecker()),
                Preconditions.checkNotNullFromComponent(appComponent.networkConfig()),
                Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider()),
                Preconditions.checkNotNullFromComponent(appComponent.appPreferences())));
        // provideZopimAnalytics is called inside the lambda, so it runs at most once per
        // component, when analytics is first requested; HelpCentreResultHandler and every screen
        // then share that one analytics object.
        helpCentreAnalyticsProvider = DoubleCheck.provider(() -> HelpCentreCoreModule.INSTANCE.provideHelpCentreAnalytics(
                Preconditions.checkNotNullFromComponent(appComponent.eventConsumer()),
                HelpCentreCoreModule.INSTANCE.provideZopimAnalytics(),
                Preconditions.checkNotNullFromComponent(appComponent.statsLogger())));
        // This lambda names helpCentreContractProvider, a final field. Java requires that field to
        // be definitely assigned before the lambda expression, so moving this assignment above the
        // configuration's does not compile. On first get() the lambda builds an ArticleApiFactory
        // and reads the configuration, building the configuration first if nothing has yet.
        articleRepositoryProvider = DoubleCheck.provider(() -> HelpCentreServiceModule.INSTANCE.provideArticleRepository(
                Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()),
                HelpCentreServiceModule.INSTANCE.provideArticleLocalSource(),
                HelpCentreServiceModule.INSTANCE.provideArticleNetworkSource(articleApiFactory(), helpCentreContractProvider.get())));
        // provideMvpFactory runs once, on the first get(). Only injectBotChatFragment reads this
        // provider, so every bot chat fragment injected by this component receives the same
        // PresenterManager.
        presenterManagerProvider = DoubleCheck.provider(HelpCentreCoreModule.INSTANCE::provideMvpFactory);
    }

    /**
     * Each call returns a fresh builder, and each component it builds holds its own scoped
     * objects. Two components therefore never share configuration, analytics or article
     * repository, while ORDERS_EXECUTOR, being static, is shared by all of them.
     */
    public static HelpCentreComponent.HelpCentreComponentBuilder createComponentBuilder() {
        return new DaggerHelpCentreComponent.Builder();
    }

    /**
     * Resources are read from the AppComponent again on every call. Binders,
     * GeneratedMessageBuilder, HelpOptionsNavigator, CancelledOrderContent and the bot chat
     * controller all take them.
     */
    private Resources resources() {
        return Preconditions.checkNotNullFromComponent(appComponent.resources());
    }

    /**
     * Builds a new API factory from the app's OkHttpClient and Retrofit plus the configuration.
     * Its only caller is the article repository lambda, so in practice it runs once per component.
     */
    private ArticleApiFactory articleApiFactory() {
        return HelpCentreServiceModule.INSTANCE.provideArticleApiService(
                Preconditions.checkNotNullFromComponent(appComponent.okHttpClient()),
                Preconditions.checkNotNullFromComponent(appComponent.retrofit()), helpCentreContractProvider.get());
    }

    /**
     * Each call builds a separate OkHttpClient. newBuilder copies the app client, and as OkHttp
     * works, the copy shares the app's connection pool and dispatcher but adds one interceptor of
     * its own. The AuthBearerInterceptor is handed to the module separately.
     */
    private KongGarleRenApi kongGarleRenApi() {
        // The calls KongGarleRenApi marks "Requires-User-Auth: true" (support requests among them)
        // go out signed with the signed-in user's token, as the app's own Retrofit signs them.
        UserAuthInterceptor userAuth = new UserAuthInterceptor(appComponent.getSessionProvider());
        // The interceptor lambda compares the header with "true" exactly. A missing header, or a
        // value such as "True", sends the request on unchanged through chain.proceed. The one
        // UserAuthInterceptor created above serves every request made by this client.
        return HelpCentreServiceModule.INSTANCE.provideGarleRenRetrofitService(
                Preconditions.checkNotNullFromComponent(appComponent.appPreferences()),
                Preconditions.checkNotNullFromComponent(appComponent.networkConfig()), helpCentreContractProvider.get(),
                Preconditions.checkNotNullFromComponent(appComponent.okHttpClient()).newBuilder().addInterceptor(chain ->
                        "true".equals(chain.request().header("Requires-User-Auth")) ? userAuth.intercept(chain) : chain.proceed(chain.request())).build(),
                new AuthBearerInterceptor(Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider())));
    }

    /**
     * A new experiment object is built from the feature factory and country on each call.
     * garleRenApiService, the help centre fragment and activity, and HelpCentreLegacyViewModel
     * each receive their own instance.
     */
    private HelpcentreGuidingAutomationTopExperiment guidingAutomationTopExperiment() {
        return new HelpcentreGuidingAutomationTopExperiment(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()),
                Preconditions.checkNotNullFromComponent(appComponent.country()));
    }

    /**
     * Built the same way as the first experiment. Both experiments go into garleRenApiService and
     * into the help centre fragment and activity.
     */
    private HelpcentreGuidingAutomationTopExp2Experiment guidingAutomationTopExp2Experiment() {
        return new HelpcentreGuidingAutomationTopExp2Experiment(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()),
                Preconditions.checkNotNullFromComponent(appComponent.country()));
    }

    /**
     * Combines the scoped configuration and analytics with newly built pieces: both experiments
     * and a fresh Kong client, which means a fresh OkHttpClient copy. Callers that invoke this
     * method, directly or through actionHandler, each get a separate service that shares no state
     * with the others.
     */
    private GarleRenApiService garleRenApiService() {
        return HelpCentreServiceModule.INSTANCE.provideGarleRenApiService(
                Preconditions.checkNotNullFromComponent(appComponent.country()), helpCentreContractProvider.get(),
                Preconditions.checkNotNullFromComponent(appComponent.crashReporter()), helpCentreAnalyticsProvider.get(),
                Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()),
                guidingAutomationTopExperiment(), guidingAutomationTopExp2Experiment(), kongGarleRenApi());
    }

    /**
     * Wraps a new garleRenApiService together with the configuration, the stats logger and the
     * shared analytics. Each call builds its own service, so two action handlers never share one.
     */
    private ActionHandler actionHandler() {
        return HelpCentreServiceModule.INSTANCE.provideGarleRenDataSource(helpCentreContractProvider.get(),
                Preconditions.checkNotNullFromComponent(appComponent.statsLogger()), garleRenApiService(),
                helpCentreAnalyticsProvider.get());
    }

    /**
     * Combines the configuration, the app navigator, a newly built actionHandler and a new
     * HelpCentreIntentCreator. The help centre, GarleRenApiFlow and personalised help screens take
     * it as their action listener.
     */
    private HelpCentreActionHandler helpCentreActionHandler() {
        return new HelpCentreActionHandler(helpCentreContractProvider.get(),
                Preconditions.checkNotNullFromComponent(appComponent.navigator()), actionHandler(), new HelpCentreIntentCreator());
    }

    /**
     * Builds eleven binders and passes them to provideHelpCentreScreen in this fixed argument
     * order. Among them, the welcome, contact and contact-by-chapi binders read the configuration,
     * and the two contact binders also take Resources. Inserting a binder means keeping the
     * argument positions in step with the module's parameters.
     */
    private HelpViewTypeRegistry helpViewTypeRegistry() {
        HelpCentreServiceModule module = HelpCentreServiceModule.INSTANCE;
        return module.provideHelpCentreScreen(module.provideWelcomeBlockBinder(helpCentreContractProvider.get()),
                module.provideFeaturedArticlesBinder(), module.provideArticleSectionBinder(), module.provideArticleBinder(),
                module.provideContactBinder(helpCentreContractProvider.get(), resources()),
                module.provideContactByChapiBinder(helpCentreContractProvider.get(), resources()), module.provideHeaderBinder(),
                module.providePersonalisedHelpBinder(), module.providePersonalisedHelpButtonsBinder(),
                module.providePersonalisedHelpNoOrderBinder(), module.providePersonalisedHelpLoginBinder());
    }

    /**
     * Builds a new factory from the configuration, Resources and the shared article repository.
     * The article section fragment, the legacy fragment and HelpCentreLegacyViewModel therefore
     * each hold a distinct factory over the same repository.
     */
    private HelpItemsFactory helpItemsFactory() {
        return HelpCentreServiceModule.INSTANCE.provideHelpCentreAdapter(helpCentreContractProvider.get(), resources(),
                articleRepositoryProvider.get());
    }

    /**
     * provideClock takes only the configuration, so the configuration decides which Clock the
     * legacy fragment and helpCentreDisplayRenderer receive.
     */
    private Clock clock() {
        return HelpCentreServiceModule.INSTANCE.provideClock(helpCentreContractProvider.get());
    }

    /**
     * Combines the shared analytics, the clock and a new OrdersTimeBandsPostOrderFeature. The two
     * GarleRenApiFlow fragments are its only users.
     */
    private HelpCentreDisplayRenderer helpCentreDisplayRenderer() {
        return HelpCentreServiceModule.INSTANCE.provideOrderTimeBands(helpCentreAnalyticsProvider.get(), clock(),
                new OrdersTimeBandsPostOrderFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory())));
    }

    /**
     * Builds a new dispatcher from the session provider on every call, for the GarleRenApiFlow,
     * help centre and personalised help fragments.
     */
    private AuthenticatedDispatcher authenticatedDispatcher() {
        return HelpCentreServiceModule.INSTANCE.provideUserAuthRepository(
                Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider()));
    }

    /** The orders repository against the order tracking service, as the live chat builds it. */
    private OrdersRepository ordersRepository() {
        // Copies the app's Retrofit, so its converters and client carry over, and replaces only
        // the base URL with the network config's tracking URL. Retrofit rejects a base URL whose
        // path does not end in "/". Each call builds a new Retrofit instance and a new service.
        OrderOrchestratorKongService service = Preconditions.checkNotNullFromComponent(appComponent.retrofit()).newBuilder()
                .baseUrl(Preconditions.checkNotNullFromComponent(appComponent.networkConfig()).getTrackingUrl())
                .build()
                .create(OrderOrchestratorKongService.class);
        // Every OrdersRepository from every component hands work to the one static single-thread
        // executor, so that work runs one task at a time, in submission order. The dispatchers
        // here are DefaultDispatchers.INSTANCE, not the AppComponent's dispatcherProvider.
        return new OrdersRepository(service, ORDERS_EXECUTOR,
                Preconditions.checkNotNullFromComponent(appComponent.getConnectivityChecker()),
                Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider()),
                Preconditions.checkNotNullFromComponent(appComponent.crashReporter()), DefaultDispatchers.INSTANCE,
                Preconditions.checkNotNullFromComponent(appComponent.country()));
    }

    /**
     * Each call builds a fresh DateResolver and two flag wrappers over the feature factory, with
     * DeliveryTimeBandFlags also taking the country, plus the module's empty-state config.
     */
    private OrderDueTimeFormatter orderDueTimeFormatter() {
        return new OrderDueTimeFormatter(new DateResolver(),
                new OrdersTimeBandsPostOrderFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory())),
                new DeliveryTimeBandFlags(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()),
                        Preconditions.checkNotNullFromComponent(appComponent.country())),
                HelpCentreServiceModule.INSTANCE.provideEmptyStateConfig());
    }

    /**
     * Each status formatter wraps its own newly built OrderDueTimeFormatter.
     */
    private OrderStatusFormatter orderStatusFormatter() {
        return new OrderStatusFormatter(orderDueTimeFormatter());
    }

    /**
     * Builds a new flag wrapper from the feature factory and country. It goes to
     * OrderHelpViewModel and to the personalised help fragment.
     */
    private OrdersHelpChapiFlags ordersHelpChapiFlags() {
        return new OrdersHelpChapiFlags(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()),
                Preconditions.checkNotNullFromComponent(appComponent.country()));
    }

    /**
     * The configuration is read once into a local and passed to both createBotApi and the
     * controller. The chain is built from the inside out: bot API, then remote source, then
     * repository together with the memory source, then controller. Every call rebuilds the whole
     * chain.
     */
    private ChatPresenter chatPresenter() {
        HelpCentreContract contract = helpCentreContractProvider.get();
        return helpCentreBotModule.provideBotChatController(contract, resources(),
                helpCentreBotModule.provideBotChatRepository(
                        helpCentreBotModule.provideBotChatRemoteSource(helpCentreBotModule.createBotApi(contract,
                                Preconditions.checkNotNullFromComponent(appComponent.okHttpClient()))),
                        helpCentreBotModule.provideBotChatMemorySource()),
                Preconditions.checkNotNullFromComponent(appComponent.crashReporter()));
    }

    /**
     * The view models the help screens ask ViewModelFactoryMap for; each lookup builds a new one.
     */
    private ViewModelFactoryMap viewModelFactoryMap() {
        // The map is keyed by ViewModel class, with five entries. Each value is a lambda, so a
        // view model and its dependencies, such as garleRenApiService or ordersRepository, are
        // built only when the factory is asked for that class. A screen that never asks pays only
        // for the map.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> providers = new HashMap<>();
        // Eight arguments. Resources, the article repository and the configuration come from
        // above, and the other five are built new for each view model created.
        providers.put(HelpCentreLegacyViewModel.class, () -> new HelpCentreLegacyViewModel(resources(),
                articleRepositoryProvider.get(), helpCentreContractProvider.get(), helpItemsFactory(), garleRenApiService(),
                ordersRepository(), orderStatusFormatter(), guidingAutomationTopExperiment()));
        providers.put(FaqArticleListViewModel.class, () -> new FaqArticleListViewModel(articleRepositoryProvider.get()));
        providers.put(ArticleViewerViewModel.class, () -> new ArticleViewerViewModel(helpCentreContractProvider.get(),
                articleRepositoryProvider.get(), garleRenApiService(), ordersRepository()));
        // The stats logger is read from the AppComponent when the view model is created, not when
        // the map is built.
        providers.put(GarleRenViewModel.class, () -> new GarleRenViewModel(garleRenApiService(),
                Preconditions.checkNotNullFromComponent(appComponent.statsLogger())));
        providers.put(OrderHelpViewModel.class, () -> new OrderHelpViewModel(helpCentreContractProvider.get(),
                garleRenApiService(), ordersHelpChapiFlags()));
        // A new ViewModelFactoryMap is returned on every call. The article viewer, the
        // GarleRenApiFlow fragment, the help centre activity and the FAQ list each receive their
        // own map.
        return new ViewModelFactoryMap(providers);
    }

    /**
     * Fields are assigned directly, and the fragment lives in another package, so these fields
     * have to be public for this code to compile. The renderer is the only object built new here
     * apart from the result handler and intent creator.
     */
    @Override
    public void injectGarleRenApiFlowDialog(GarleRenApiFlowDialogFragment fragment) {
        fragment.helpCentreDisplayRenderer = helpCentreDisplayRenderer();
        fragment.helpCentreConfiguration = helpCentreContractProvider.get();
        fragment.helpCentreAnalytics = helpCentreAnalyticsProvider.get();
        // A new result handler is built on each injection, but it wraps the component's shared
        // analytics.
        fragment.helpCentreResultHandler = new HelpCentreResultHandler(helpCentreAnalyticsProvider.get());
        fragment.helpCentreIntentCreator = new HelpCentreIntentCreator();
        fragment.navigator = Preconditions.checkNotNullFromComponent(appComponent.navigator());
    }

    /**
     * Nine static setters on ArticleViewerBinder2, each taking the fragment. The view models are
     * built later, through the map passed last.
     */
    @Override
    public void injectArticleViewer(ArticleViewerFragment fragment) {
        ArticleViewerBinder2.setArticleRepository(fragment, articleRepositoryProvider.get());
        ArticleViewerBinder2.setGarleRenApiService(fragment, garleRenApiService());
        ArticleViewerBinder2.setCrashLogger(fragment, Preconditions.checkNotNullFromComponent(appComponent.crashReporter()));
        ArticleViewerBinder2.setHelpCentreConfiguration(fragment, helpCentreContractProvider.get());
        ArticleViewerBinder2.setHelpCentreIntentCreator(fragment, new HelpCentreIntentCreator());
        ArticleViewerBinder2.setKirk(fragment, Preconditions.checkNotNullFromComponent(appComponent.statsLogger()));
        ArticleViewerBinder2.setMAnalytics(fragment, helpCentreAnalyticsProvider.get());
        ArticleViewerBinder2.setMessageGenerator(fragment, new GeneratedMessageBuilder(resources()));
        ArticleViewerBinder2.setViewModelFactory(fragment, viewModelFactoryMap());
    }

    /**
     * Takes a ReceiptViewHolder rather than a fragment, and sets only its price formatter, from
     * the AppComponent's money formatter.
     */
    @Override
    public void injectSupportFragment(ReceiptViewHolder viewHolder) {
        ReceiptPriceFormatterSetter.setPriceFormatter(viewHolder, Preconditions.checkNotNullFromComponent(appComponent.getMoneyFormatter()));
    }

    /**
     * Three separate garleRenApiService objects are built during this injection: one through
     * actionHandler on the first line, one directly for the garleRenApiService field, and one
     * through helpCentreActionHandler. Any service created later through the view model map is a
     * fourth.
     */
    @Override
    public void injectGarleRenApiFlow(GarleRenApiFlowFragment fragment) {
        fragment.actionHandler = actionHandler();
        fragment.helpCentreDisplayRenderer = helpCentreDisplayRenderer();
        fragment.garleRenApiService = garleRenApiService();
        fragment.helpCentreConfiguration = helpCentreContractProvider.get();
        fragment.kirk = Preconditions.checkNotNullFromComponent(appComponent.statsLogger());
        fragment.analytics = helpCentreAnalyticsProvider.get();
        fragment.authenticatedDispatcher = authenticatedDispatcher();
        fragment.helpCentreResultHandler = new HelpCentreResultHandler(helpCentreAnalyticsProvider.get());
        fragment.helpCentreIntentCreator = new HelpCentreIntentCreator();
        fragment.actionListenerHandler = helpCentreActionHandler();
        fragment.viewModelFactory = viewModelFactoryMap();
    }

    /**
     * Fourteen injector calls. The last two fields get two distinct OrderDueTimeFormatter
     * instances: one built directly, and one built inside orderStatusFormatter.
     */
    @Override
    public void injectHelpCentreFragment(HelpCentreFragment fragment) {
        HelpCentreFragmentInjector.injectAuthenticatedDispatcher(fragment, authenticatedDispatcher());
        HelpCentreFragmentInjector.injectActionListenerHandler(fragment, helpCentreActionHandler());
        HelpCentreFragmentInjector.injectAuthStateProvider(fragment, Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider()));
        HelpCentreFragmentInjector.injectHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        HelpCentreFragmentInjector.injectHelpCentreIntentCreator(fragment, new HelpCentreIntentCreator());
        HelpCentreFragmentInjector.injectHelpConfiguration(fragment, helpCentreContractProvider.get());
        HelpCentreFragmentInjector.injectHelpDispatcher(fragment, new HelpDispatcher());
        HelpCentreFragmentInjector.injectHelpGuidingAutomationTopExp2Feature(fragment, guidingAutomationTopExp2Experiment());
        HelpCentreFragmentInjector.injectHelpGuidingAutomationTopFeature(fragment, guidingAutomationTopExperiment());
        HelpCentreFragmentInjector.injectLoginActivityResultDelegate(fragment, new HelpCentreResultHandler(helpCentreAnalyticsProvider.get()));
        HelpCentreFragmentInjector.injectNavigator(fragment, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
        HelpCentreFragmentInjector.injectOrderStatusUtils(fragment, new OrderStatusPredicates());
        HelpCentreFragmentInjector.injectOrderTimeBandHelper(fragment, orderDueTimeFormatter());
        HelpCentreFragmentInjector.injectOrderWrapperResourceProvider(fragment, orderStatusFormatter());
    }

    /**
     * Only two values are set, and the configuration object fills the navigator slot.
     */
    @Override
    public void injectArticleSectionActivity(ArticleSectionActivity activity) {
        ArticleSectionInjector.setArticleRepository(activity, articleRepositoryProvider.get());
        ArticleSectionInjector.setHelpCentreNavigator(activity, helpCentreContractProvider.get());
    }

    /**
     * The navigator here is a new HelpOptionsNavigator built on Resources, not the app navigator
     * used by other screens.
     */
    @Override
    public void injectHelpOptionSelector(HelpOptionSelectorFragment fragment) {
        HelpOptionFragmentInjector.setCallRestaurantButtonFeature(fragment, Preconditions.checkNotNullFromComponent(appComponent.getCallRestaurantButtonOrderDetailsFeature()));
        HelpOptionFragmentInjector.setFeatureFlagChecker(fragment, Preconditions.checkNotNullFromComponent(appComponent.featureFlagManager()));
        HelpOptionFragmentInjector.setHelpCentreConfiguration(fragment, helpCentreContractProvider.get());
        HelpOptionFragmentInjector.setNavigator(fragment, new HelpOptionsNavigator(resources()));
    }

    /**
     * The configuration fills the router slot, and the view models come from a new factory map.
     */
    @Override
    public void injectHelpCentreActivity(HelpCentreActivity activity) {
        HelpCentreActivityInjector.injectHelpCentreAnalytics(activity, helpCentreAnalyticsProvider.get());
        HelpCentreActivityInjector.injectHelpCentreRouter(activity, helpCentreContractProvider.get());
        HelpCentreActivityInjector.injectHelpGuidingAutomationTopExp2Feature(activity, guidingAutomationTopExp2Experiment());
        HelpCentreActivityInjector.injectHelpGuidingAutomationTopFeature(activity, guidingAutomationTopExperiment());
        HelpCentreActivityInjector.injectViewModelFactory(activity, viewModelFactoryMap());
    }

    /**
     * The action handler, view type registry and items factory are all built new for this
     * fragment. The repository, configuration and analytics are the shared ones.
     */
    @Override
    public void injectArticleSectionFragment(ArticleSectionFragment fragment) {
        ArticleSectionBinder.setAnalytics(fragment, helpCentreAnalyticsProvider.get());
        ArticleSectionBinder.setArticleRepository(fragment, articleRepositoryProvider.get());
        ArticleSectionBinder.setActionHandler(fragment, actionHandler());
        ArticleSectionBinder.setEventConsumer(fragment, Preconditions.checkNotNullFromComponent(appComponent.eventConsumer()));
        ArticleSectionBinder.setHelpViewTypeRegistry(fragment, helpViewTypeRegistry());
        ArticleSectionBinder.setHelpCentreContract(fragment, helpCentreContractProvider.get());
        ArticleSectionBinder.setHelpCentreIntentCreator(fragment, new HelpCentreIntentCreator());
        ArticleSectionBinder.setHelpItemsFactory(fragment, helpItemsFactory());
        ArticleSectionBinder.setImageLoader(fragment, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
    }

    @Override
    public void injectHelpCentreLegacyFragment(HelpCentreLegacyFragment fragment) {
        HelpCentreLegacyFragmentInjector.injectAnalytics(fragment, helpCentreAnalyticsProvider.get());
        HelpCentreLegacyFragmentInjector.injectArticleRepository(fragment, articleRepositoryProvider.get());
        HelpCentreLegacyFragmentInjector.injectClock(fragment, clock());
        HelpCentreLegacyFragmentInjector.injectGarleRenApiService(fragment, garleRenApiService());
        HelpCentreLegacyFragmentInjector.injectLogger(fragment, Preconditions.checkNotNullFromComponent(appComponent.crashReporter()));
        HelpCentreLegacyFragmentInjector.injectActionHandler(fragment, actionHandler());
        HelpCentreLegacyFragmentInjector.injectEventConsumer(fragment, Preconditions.checkNotNullFromComponent(appComponent.eventConsumer()));
        // CancelledOrderContent is built inline from Resources, the event consumer and a new
        // DineInFeature over the feature factory.
        HelpCentreLegacyFragmentInjector.injectCancelledOrderContent(fragment, new CancelledOrderContent(resources(),
                Preconditions.checkNotNullFromComponent(appComponent.eventConsumer()),
                new DineInFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()))));
        HelpCentreLegacyFragmentInjector.injectHelpViewTypeRegistry(fragment, helpViewTypeRegistry());
        HelpCentreLegacyFragmentInjector.injectConfig(fragment, helpCentreContractProvider.get());
        // A new HelpCentreIntentCreator fills the navigator slot, while the login launcher further
        // down comes from the AppComponent's getNavigator2.
        HelpCentreLegacyFragmentInjector.injectNavigator(fragment, new HelpCentreIntentCreator());
        HelpCentreLegacyFragmentInjector.injectHelpItemsFactory(fragment, helpItemsFactory());
        HelpCentreLegacyFragmentInjector.injectGarmeFenRoutingDeliveryTypeFeature(fragment, Preconditions.checkNotNullFromComponent(appComponent.getGarmeFenRoutingDeliveryTypeFeature()));
        HelpCentreLegacyFragmentInjector.injectImageLoader(fragment, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
        HelpCentreLegacyFragmentInjector.injectResultDelegate(fragment, new HelpCentreResultHandler(helpCentreAnalyticsProvider.get()));
        HelpCentreLegacyFragmentInjector.injectGeneratedMessageBuilder(fragment, new GeneratedMessageBuilder(resources()));
        HelpCentreLegacyFragmentInjector.injectLoginLauncher(fragment, Preconditions.checkNotNullFromComponent(appComponent.getNavigator2()));
        HelpCentreLegacyFragmentInjector.injectOrderDueTimeFormatter(fragment, orderDueTimeFormatter());
        // OrderTimeTextProvider gets its own DateResolver, empty-state config and
        // OrderDueTimeFormatter. Together with the formatter injected just above and the one
        // inside orderStatusFormatter below, the fragment ends up holding three separate due-time
        // formatters.
        HelpCentreLegacyFragmentInjector.injectOrderTimeTextProvider(fragment, new OrderTimeTextProvider(new DateResolver(),
                HelpCentreServiceModule.INSTANCE.provideEmptyStateConfig(), orderDueTimeFormatter()));
        HelpCentreLegacyFragmentInjector.injectOrderStatusFormatter(fragment, orderStatusFormatter());
        HelpCentreLegacyFragmentInjector.injectCancelledSubStatusFlags(fragment, new CancelledSubStatusFlags(Preconditions.checkNotNullFromComponent(appComponent.featureFactory())));
        // Each injection builds a new Retrofit and OrdersRepository, but work still goes through
        // the shared static executor.
        HelpCentreLegacyFragmentInjector.injectOrderRepository(fragment, ordersRepository());
        // The timer slot takes the value of provideEmptyStateConfig, the same module method the
        // formatters above receive.
        HelpCentreLegacyFragmentInjector.injectTimer(fragment, HelpCentreServiceModule.INSTANCE.provideEmptyStateConfig());
    }

    /**
     * Three values. The FAQ list view model is built later through the map's
     * FaqArticleListViewModel entry, over the shared article repository.
     */
    @Override
    public void injectFaqArticleList(FaqArticleListFragment fragment) {
        FaqArticleListBinder.setHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        FaqArticleListBinder.setMenuItemMeasurer(fragment, new MenuItemMeasurer());
        FaqArticleListBinder.setViewModelFactory(fragment, viewModelFactoryMap());
    }

    /**
     * The chat presenter is rebuilt on each injection, while the PresenterManager is the one
     * shared by every bot chat fragment of this component.
     */
    @Override
    public void injectBotChatFragment(BotChatFragment fragment) {
        BotChatFragmentInjector.setSessionProvider(fragment, Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider()));
        BotChatFragmentInjector.setImageLoader(fragment, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
        BotChatFragmentInjector.setHelpCentreAnalytics(fragment, helpCentreAnalyticsProvider.get());
        BotChatFragmentInjector.setChatPresenter(fragment, chatPresenter());
        BotChatFragmentInjector.setHelpCentreContract(fragment, helpCentreContractProvider.get());
        BotChatFragmentInjector.setHelpCentreIntentCreator(fragment, new HelpCentreIntentCreator());
        BotChatFragmentInjector.setStatsLogger(fragment, Preconditions.checkNotNullFromComponent(appComponent.statsLogger()));
        BotChatFragmentInjector.setPresenterManager(fragment, presenterManagerProvider.get());
    }

    /**
     * The action listener handler and the action handler are built separately, and a third
     * garleRenApiService is built for its own field, so this fragment holds three distinct
     * services.
     */
    @Override
    public void injectPersonalisedHelp(OrderDetailsPersonalisedHelpFragment fragment) {
        OrderDetailsHelpFragmentInjector.injectAuthenticatedDispatcher(fragment, authenticatedDispatcher());
        OrderDetailsHelpFragmentInjector.injectActionListenerHandler(fragment, helpCentreActionHandler());
        OrderDetailsHelpFragmentInjector.injectAnalytics(fragment, helpCentreAnalyticsProvider.get());
        OrderDetailsHelpFragmentInjector.injectGarleRenApiService(fragment, garleRenApiService());
        OrderDetailsHelpFragmentInjector.injectActionHandler(fragment, actionHandler());
        OrderDetailsHelpFragmentInjector.injectOrderHelpAnalytics(fragment,
                new OrderHelpAnalytics(Preconditions.checkNotNullFromComponent(appComponent.eventConsumer())));
        OrderDetailsHelpFragmentInjector.injectHelpCentreConfiguration(fragment, helpCentreContractProvider.get());
        OrderDetailsHelpFragmentInjector.injectHelpCentreIntentCreator(fragment, new HelpCentreIntentCreator());
        OrderDetailsHelpFragmentInjector.injectOrdersChapiHelpFeature(fragment, ordersHelpChapiFlags());
    }

    /**
     * The view model factory gets a HelpFormRepository and an OrdersRepository. The repository
     * wraps a new garleRenApiService, the dispatcher provider, and an error mapper built from the
     * crash reporter and Gson.
     */
    @Override
    public void injectHelpFormActivity(HelpFormActivity activity) {
        activity.viewModelFactory = new HelpFormViewModelFactory(new HelpFormRepository(garleRenApiService(),
                Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()),
                new NetworkErrorResponseMapper(Preconditions.checkNotNullFromComponent(appComponent.crashReporter()),
                        Preconditions.checkNotNullFromComponent(appComponent.gson()))), ordersRepository());
        activity.eventConsumer = Preconditions.checkNotNullFromComponent(appComponent.eventConsumer());
        activity.moneyFormatter = Preconditions.checkNotNullFromComponent(appComponent.getMoneyFormatter());
        activity.helpCentreAnalytics = helpCentreAnalyticsProvider.get();
        activity.authStateProvider = Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider());
        activity.crashLogger = Preconditions.checkNotNullFromComponent(appComponent.crashReporter());
        // The title comes from providesTextUserInfoMailText applied to a new HelpOptionsNavigator
        // built on Resources.
        activity.title = HelpCentreServiceModule.INSTANCE.providesTextUserInfoMailText(new HelpOptionsNavigator(resources()));
    }

    /**
     * The only setting this builder takes is the AppComponent. The bot module cannot be supplied
     * from outside and is always created new in build().
     */
    private static final class Builder implements HelpCentreComponent.HelpCentreComponentBuilder {
        /**
         * Stays null until setModule is called.
         */
        private AppComponent appComponent;

        /**
         * Preconditions.checkNotNull throws NullPointerException straight away on null, so a null
         * AppComponent fails here rather than in build().
         */
        @Override
        public DaggerHelpCentreComponent.Builder setModule(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public HelpCentreComponent build() {
            // If setModule(...) was never called, this throws IllegalStateException.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // A new HelpCentreBotModule is created for every component built.
            return new DaggerHelpCentreComponent(new HelpCentreBotModule(), appComponent);
        }
    }
}
