/*
 * Injects an OffersBannerVisibilityUseCase with a Braze instance, a map of card handlers keyed by
 * ContentCardType and a set of four card filters, all built from the AppComponent given to the
 * builder. The builder must receive that AppComponent before build, which pairs it with a new
 * BrazeModule. The constructor runs initialize once to set five providers that read the
 * AppComponent on demand. Everything else is built again on every injectMembers call, so two
 * injected instances get separately built filters and handlers.
 */
package app.engagement;

import android.app.Application;

import com.braze.Braze;

import app.braze.CardErrorReporter;

import app.braze2.BrazeFactory;
import app.braze2.BrazeModule;

import app.config.AppConfiguration;

import app.di5.AppComponent;

import app.card.filter.ActiveCardFilter;
import app.card.filter.AuthCardFilter;
import app.card.filter.CardFilter;
import app.card.filter.RecentSearchCardFilter;
import app.card.filter.ScheduleCardFilter;

import app.featureflags2.FirstTimeCustomerCardFeature;

import address2.RecentSearch;

import app.offers.CardsMapFactory;
import app.offers.ClockFactory;
import app.offers.SessionProviderFactory;

import app.offers.banner.OffersBannerVisibilityUseCase;
import app.offers.banner.OffersBannerVisibilityUseCaseInjector;

import app.offers.card.CardHandler;
import app.offers.card.FirstTimeCustomerHandler;
import app.offers.card.OffersLoggingHandler;
import app.offers.card.OffersLoggingHandlerFactory;
import app.offers.card.UrlCardHandler;
import app.offers.card.UrlCardHandlerFactory;

import com.renvalio.offers.ui.contentcards.ContentCardType;

import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import kotlin.jvm.functions.Function0;

import java.util.Map;
import java.util.Set;

public final class EngagementComponent implements InjectionComponent {
  /**
   * Only ever a new BrazeModule from ComponentBuilder.build; it is handed to BrazeFactory on every
   * provideBraze call.
   */
  private final BrazeModule brazeModule;

  /**
   * Every outside object comes from here, and each accessor result goes through
   * checkNotNullFromComponent, which throws when the AppComponent returns null.
   */
  private final AppComponent dependencies;

  /**
   * This and the four providers below are set once in initialize and only read afterwards.
   */
  private javax.inject.Provider<CardErrorReporter> cardErrorReporterProvider;

  private javax.inject.Provider<OffersLoggingHandler> offersLoggingHandlerProvider;

  private javax.inject.Provider<Application> applicationProvider;

  private javax.inject.Provider<AppConfiguration> appConfigurationProvider;

  private javax.inject.Provider<UrlCardHandler> urlCardHandlerProvider;

  private EngagementComponent(BrazeModule brazeModule, AppComponent dependencies) {
    this.brazeModule = brazeModule;
    this.dependencies = dependencies;

    initialize(brazeModule, dependencies);
  }

  /**
   * Called anew on each injection, so whether use cases share one Braze instance is up to
   * BrazeFactory; a null application throws before the factory runs.
   */
  private Braze provideBraze() {
    return BrazeFactory.provideBraze(brazeModule, Preconditions.checkNotNullFromComponent(dependencies.application()));
  }

  /**
   * appComponent must be set on the returned builder before build, or build throws.
   */
  public static InjectionComponent.Builder builder() {
    return new ComponentBuilder();
  }

  /**
   * The filter receives the Function0 from provideRecentSearches, not a RecentSearch value.
   */
  private RecentSearchCardFilter createRecentSearchCardFilter() {
    return new RecentSearchCardFilter(provideRecentSearches());
  }

  /**
   * Takes the clock from ClockFactory, and gson and the crash reporter from the AppComponent, each
   * checked for null.
   */
  private ScheduleCardFilter createScheduleCardFilter() {
    return new ScheduleCardFilter(ClockFactory.provideClock(), Preconditions.checkNotNullFromComponent(dependencies.gson()), Preconditions.checkNotNullFromComponent(dependencies.crashReporter()));
  }

  private FirstTimeCustomerCardFeature createFirstTimeCustomerCardFeature() {
    return new FirstTimeCustomerCardFeature(Preconditions.checkNotNullFromComponent(dependencies.featureFactory()));
  }

  /**
   * Wraps the saved address repository through SessionProviderFactory into a Function0 that yields
   * a RecentSearch.
   */
  private Function0<RecentSearch> provideRecentSearches() {
    return SessionProviderFactory.provideSession(Preconditions.checkNotNullFromComponent(dependencies.getSavedAddressRepository()));
  }

  /**
   * Order matters. cardErrorReporterProvider must exist before the OffersLoggingHandler and UrlCardHandler
   * factories take it, and the application and app configuration providers must exist before
   * UrlCardHandlerFactory takes them. Otherwise those factories would get null.
   */
  private void initialize(final BrazeModule brazeModule, final AppComponent dependencies) {
    this.cardErrorReporterProvider = new CardErrorReporterProvider(dependencies);
    this.offersLoggingHandlerProvider = OffersLoggingHandlerFactory.create(cardErrorReporterProvider);
    this.applicationProvider = new ApplicationProvider(dependencies);
    this.appConfigurationProvider = new AppConfigurationProvider(dependencies);
    this.urlCardHandlerProvider = UrlCardHandlerFactory.create(applicationProvider, cardErrorReporterProvider, appConfigurationProvider);
  }

  /**
   * Sets the three members in this order and returns the same instance: the ContentCardType
   * handler map goes to injectValidators and the filter set goes to injectProcessors.
   */
  private OffersBannerVisibilityUseCase injectOffersBannerVisibilityUseCase(OffersBannerVisibilityUseCase instance) {
    OffersBannerVisibilityUseCaseInjector.injectBraze(instance, provideBraze());
    OffersBannerVisibilityUseCaseInjector.injectValidators(instance, provideCardHandlers());
    OffersBannerVisibilityUseCaseInjector.injectProcessors(instance, createCardFilters());
    return instance;
  }

  private Map<ContentCardType, CardHandler> provideCardHandlers() {
    // Each call builds a new FirstTimeCustomerHandler, while the logging and URL handlers are
    // passed as providers for CardsMapFactory to resolve.
    return CardsMapFactory.provideCardsMap(offersLoggingHandlerProvider, urlCardHandlerProvider, createFirstTimeCustomerHandler());
  }

  private FirstTimeCustomerHandler createFirstTimeCustomerHandler() {
    return new FirstTimeCustomerHandler(createFirstTimeCustomerCardFeature());
  }

  private AuthCardFilter createAuthCardFilter() {
    return new AuthCardFilter(Preconditions.checkNotNullFromComponent(dependencies.authStateProvider()));
  }

  private Set<CardFilter> createCardFilters() {
    // The size hint 4 equals the number of add calls; ActiveCardFilter is the only filter built
    // with no dependencies.
    return SetBuilder.<CardFilter>newSetBuilder(4).add(createScheduleCardFilter()).add(createAuthCardFilter()).add(new ActiveCardFilter()).add(createRecentSearchCardFilter()).build();
  }

  @Override
  public void injectMembers(OffersBannerVisibilityUseCase offersBannerUseCase) {
    // The helper returns the same object passed in, so its result can be dropped here.
    injectOffersBannerVisibilityUseCase(offersBannerUseCase);
  }

  private static final class ComponentBuilder implements InjectionComponent.Builder {
    private AppComponent appComponent;

    @Override
    public ComponentBuilder appComponent(AppComponent appComponent) {
      // A null argument throws NullPointerException at once; calling again replaces the stored
      // component.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public InjectionComponent build() {
      // Throws IllegalStateException when appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new EngagementComponent(new BrazeModule(), appComponent);
    }
  }

  private static final class AppConfigurationProvider implements javax.inject.Provider<AppConfiguration> {
    private final AppComponent appComponent;

    AppConfigurationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfiguration get() {
      // Reads the AppComponent on every get() and caches nothing, so a null result throws at that
      // later call, not at construction.
      return Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration());
    }
  }

  private static final class ApplicationProvider implements javax.inject.Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // As with AppConfigurationProvider, nothing is cached and a null application throws at
      // get().
      return Preconditions.checkNotNullFromComponent(appComponent.application());
    }
  }

  /**
   * Shared by OffersLoggingHandlerFactory and UrlCardHandlerFactory through cardErrorReporterProvider.
   */
  private static final class CardErrorReporterProvider implements javax.inject.Provider<CardErrorReporter> {
    private final AppComponent appComponent;

    CardErrorReporterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CardErrorReporter get() {
      // Looked up afresh on each get(), so both factories see whatever reporter the AppComponent
      // returns at that moment.
      return Preconditions.checkNotNullFromComponent(appComponent.getCardErrorReporter());
    }
  }
}
