/*
 * Builds the offers screens' dependencies from an AppComponent and a host Activity and hands them
 * to each screen through the inject methods. The Builder takes both inputs and builds the
 * component. The component works out the recent-search supplier once and shares it with every
 * injection. The private helpers other than braze() build a new object on each call, so two fields
 * get separate instances unless a local variable holds one. Both content-card list fragments first
 * get their common fields from injectBase, then their own.
 */
package offers;

import android.app.Activity;

import address2.RecentSearch;

import androidx.lifecycle.ViewModel;

import app.analytics.tracking.OffersNavigationTracker;
import app.checkout.di4.DalveTroDispatcher;
import app.checkout.di4.DebugDispatcher;
import app.checkout.di4.FeedbackDispatcher;
import app.checkout.di4.GiftCardsDispatcher;
import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.HelpDispatcher;
import app.checkout.di4.LegalDispatcher;
import app.checkout.di4.NotificationPreferencesDispatcher;
import app.checkout.di4.OffersDispatcher;
import app.checkout.di4.OrdersDispatcher;
import app.checkout.di4.SerpLauncherImpl;
import app.checkout.di4.SettingsUiDispatcher;
import app.content.BrazeCardsProvider;
import app.content.RecentSearchCtaResolver;
import app.di5.AppComponent;
import app.featureflags2.EmptyViewWithSerpCtaFeature;
import app.featureflags2.ForYouSushiHeaderFeature;
import app.features2.BraneNexFeature;
import app.features2.GiftCardsFlags;
import app.features2.PermanentOffersInboxFeature;
import app.injection.MobileServicesChecker;
import app.offers.ContentCardsProviders;
import app.offers.OffersComponent2;
import app.offers.OffersModule;
import app.offers.header.GetHeaderLocationUseCase;
import app.offers.header.OffersActivityViewModel;
import app.offers.header.OffersHeaderScreen;
import app.offers.header.SushiHeaderDelegate;
import app.tellenia.AnalyticsEventHandler;
import app.tellenia.StampCardUrls;
import app.tracking.OffersEventTracker;
import app.viewmodel.ViewModelFactoryMap;

import com.braze.Braze;
import com.renvalio.navigation.ui.MainNavigationController;
import com.renvalio.offers.ui.OffersActivity;
import com.renvalio.offers.ui.OffersActivityFieldSetters;
import com.renvalio.offers.ui.contentcards.ContentCardListFragment;
import com.renvalio.offers.ui.contentcards.ContentCardsUpdateHandler;
import com.renvalio.offers.ui.contentcards.ContentCardsViewBindingHandler;
import com.renvalio.offers.ui.stamps.TelleNiaFragment;
import com.renvalio.offers.ui.stamps.TelleNiaHowItWorksFragment;
import com.renvalio.offers.ui.stamps.TelleNiaUpdateHandler;

import content.cards.CardFilter;

import dagger.internal.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import offers.cards.ContentCardBinder;
import offers.cards.LargeStampCardViewHolderFactory;
import offers.cards.StampCardViewHolderFactory;

/**
 * The offers screens' graph (the offers list and the stamp cards) over the app component and the
 * host activity: the content card filters, update and binding handlers, the card view models, the
 * header delegate chosen by OffersModule, and the activity's navigation drawer controller.
 */
public final class DaggerOffersComponent implements OffersComponent2 {
  /**
   * Every dependency not built here is read from this graph when an injection runs.
   */
  private final AppComponent appComponent;

  /**
   * Goes to the navigation controller and the header delegates, and is read lazily by the sushi
   * header feature.
   */
  private final Activity activity;

  /**
   * Set once in the constructor and shared by the card binding handler, the CTA resolver and both
   * stamp view holder factories, so they all read the same recent search.
   */
  private final Function0<RecentSearch> recentSearch;

  /**
   * Only Builder.build() calls this, after both arguments have been checked as set.
   */
  private DaggerOffersComponent(AppComponent appComponent, Activity activity) {
    this.appComponent = appComponent;
    this.activity = activity;
    // Runs at build time, so the saved address repository is fetched from the app component before
    // any inject call.
    this.recentSearch = OffersModule.INSTANCE.provideRecentSearches(appComponent.getSavedAddressRepository());
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called again for each view model the factory creates, and once for the header location use
   * case.
   */
  private Braze braze() {
    return ContentCardsProviders.braze(appComponent);
  }

  /**
   * Each call wraps the app's event consumer in a new tracker.
   */
  private OffersEventTracker offersEventTracker() {
    return new OffersEventTracker(appComponent.eventConsumer());
  }

  /**
   * Each update handler gets its own filter, built from the handlers and filters that
   * ContentCardsProviders takes from the app component.
   */
  private CardFilter cardFilter() {
    return new CardFilter(ContentCardsProviders.cardHandlers(appComponent), ContentCardsProviders.cardFilters(appComponent));
  }

  /**
   * The lambda reads the activity only when the feature asks for it; each call makes a new feature
   * object.
   */
  private ForYouSushiHeaderFeature sushiHeaderFeature() {
    return new ForYouSushiHeaderFeature(() -> activity, appComponent.featureFactory());
  }

  /**
   * Keyed by view model class; a provider runs only when the factory asks for its class, and each
   * run calls braze() and offersEventTracker() again. So the three view models don't share
   * trackers.
   */
  private ViewModelFactoryMap viewModelFactory() {
    Map<Class<? extends ViewModel>, Provider<ViewModel>> providers = new LinkedHashMap<>();
    providers.put(BrazeCardsProvider.class, () -> new BrazeCardsProvider(braze(), offersEventTracker(), appComponent.authStateProvider()));
    providers.put(AnalyticsEventHandler.class, () -> new AnalyticsEventHandler(braze(), offersEventTracker(), appComponent.authStateProvider()));
    providers.put(OffersActivityViewModel.class, () -> new OffersActivityViewModel(new GetHeaderLocationUseCase(braze())));
    return new ViewModelFactoryMap(providers);
  }

  /**
   * Builds one new dispatcher per drawer destination and new flag objects over the app's feature
   * factory; arguments are positional and must follow MainNavigationController's constructor
   * order.
   */
  private MainNavigationController mainNavigationController() {
    return new MainNavigationController(activity, new OffersNavigationTracker(appComponent.eventConsumer()),
        appComponent.appPreferences(), appComponent.featureFlagManager(), new OffersDispatcher(), new GiftCardsDispatcher(),
        new GlobalHomeDispatcher(), new OrdersDispatcher(), new DebugDispatcher(), new SettingsUiDispatcher(), new HelpDispatcher(),
        new FeedbackDispatcher(), new DalveTroDispatcher(), new NotificationPreferencesDispatcher(), appComponent.getGrowthVouchersFeature(),
        new PermanentOffersInboxFeature(appComponent.featureFactory(), appComponent.country()), appComponent.countryEnvironment(), appComponent.country(),
        new GiftCardsFlags(appComponent.featureFactory()), new MobileServicesChecker(appComponent.application()),
        new BraneNexFeature(appComponent.featureFactory()), appComponent.getNavigator());
  }

  @Override
  public void inject(OffersActivity target) {
    OffersActivityFieldSetters.setMainNavController(target, mainNavigationController());
    // Both headers are passed as lambdas, so neither is built until OffersModule calls one; the
    // sushi delegate gets a second sushiHeaderFeature() instance besides the one used for the
    // choice.
    OffersActivityFieldSetters.setHeaderDelegate(target, OffersModule.INSTANCE.provideOffersHeader(sushiHeaderFeature(),
        () -> new SushiHeaderDelegate(activity, viewModelFactory(), sushiHeaderFeature()),
        () -> new OffersHeaderScreen(activity)));
  }

  /**
   * Shared by ContentCardListFragment and TelleNiaFragment, whose inject methods call this before
   * setting their own fields.
   */
  private void injectBase(com.renvalio.offers.scaffold.BaseContentCardListFragment target) {
    target.crashLogger = appComponent.crashReporter();
    target.viewModelFactory = viewModelFactory();
    target.navigator = appComponent.getNavigator();
    target.authEventDispatcher = appComponent.getActionSource();
  }

  @Override
  public void inject(ContentCardListFragment target) {
    injectBase(target);
    // Held in a local so the fragment field and the binding handler hold one and the same feature
    // object.
    ForYouSushiHeaderFeature sushiHeaderFeature = sushiHeaderFeature();
    target.contentCardsUpdateHandler = new ContentCardsUpdateHandler(cardFilter());
    target.forYouSushiHeaderFeature = sushiHeaderFeature;
    target.contentCardsBindingHandler = new ContentCardsViewBindingHandler(appComponent.imageLoader(), appComponent.picasso(),
        offersEventTracker(), appComponent.crashReporter(), sushiHeaderFeature, recentSearch);
    // Uses the same recentSearch supplier as the binding handler, so the empty-view call to action
    // and the cards agree.
    target.recentSearchCtaResolver = new RecentSearchCtaResolver(new EmptyViewWithSerpCtaFeature(appComponent.featureFactory(), appComponent.country()), recentSearch);
    target.countryCode = appComponent.country();
    target.imageLoader = appComponent.imageLoader();
    target.serpDispatcher = new SerpLauncherImpl();
  }

  @Override
  public void inject(TelleNiaFragment target) {
    injectBase(target);
    // A CardFilter of its own, separate from the one the offers list's update handler holds.
    target.telleNiaUpdateHandler = new TelleNiaUpdateHandler(cardFilter());
    target.picasso = appComponent.picasso();
    target.countryCode = appComponent.country();
    // OffersModule picks the factory by country; the lambdas defer building either factory until
    // it is chosen.
    target.viewHolderFactory = OffersModule.INSTANCE.provideStampsFactory(appComponent.country(),
        () -> new StampCardViewHolderFactory(appComponent.picasso(), recentSearch),
        () -> new LargeStampCardViewHolderFactory(appComponent.picasso(), recentSearch));
    target.viewHolderBinder = new ContentCardBinder();
  }

  @Override
  public void inject(TelleNiaHowItWorksFragment target) {
    // This fragment doesn't go through injectBase, so it sets crashLogger itself and gets no view
    // model factory or navigator.
    target.screenLauncher = new LegalDispatcher();
    target.crashLogger = appComponent.crashReporter();
    target.urls = new StampCardUrls(appComponent.country(), appComponent.getAppConfiguration());
    target.networkConfiguration = appComponent.networkConfig();
  }

  /**
   * Setters reject null at once with checkNotNull; build() fails if either value was never set,
   * and a second call to a setter replaces the first value.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Activity activity;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Checks appComponent before activity, so when both are missing the error names AppComponent.
     */
    public OffersComponent2 build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new DaggerOffersComponent(appComponent, activity);
    }
  }
}
