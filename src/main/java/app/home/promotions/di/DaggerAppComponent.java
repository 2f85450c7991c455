/*
 * Wires the home promotion carousel's dependencies from an AppComponent. The builder takes the app
 * component, and build checks that it was set before constructing the graph. The constructor makes
 * four lambda providers that call ContentCardsProviders or the feature factory on each get().
 * inject(controller) hands those providers to the Braze card use-case factories, and both inject
 * methods build feature flags, the tracker and other values directly from the app component at
 * call time.
 */
package app.home.promotions.di;

import address2.RecentSearch;

import app.card.filter.CardFilter;
import app.di5.AppComponent;
import app.featureflags2.CountryPromotionCardFeature;
import app.featureflags2.HomeNotificationTextCardFeature;
import app.featureflags2.HomePromotionBrandFeature;
import app.featureflags2.PromotionCardFeature;
import app.home.promotions.BrazeContentCardsFactory;
import app.home.promotions.BrazeContentCardsHandlerFactory;
import app.home.promotions.BrazeContentCardsNotifierFactory;
import app.home.promotions.BrazeContentCardsScreenFactory;
import app.home.promotions.BrazeContentCardsSyncFactory;
import app.home.promotions.BrazeContentCardsViewModelFactory;
import app.home.promotions.CarouselSection;
import app.home.promotions.ContentViewInjector;
import app.home.promotions.HomePromotionCarouselController;
import app.home.promotions.ImageViewHolderInjector;
import app.offers.ContentCardsProviders;
import app.offers.card.CardHandler;
import app.tracking.OffersEventTracker;

import carousel.HomePromotionCarouselSubcomponent;

import com.braze.Braze;
import com.renvalio.offers.ui.contentcards.ContentCardType;

import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The home promotion carousel graph over the app component: the promotion and notification use
 * cases (Braze, the card handlers and the card filters), their feature flags, and what the
 * carousel sections bind with. The use case providers build a new use case on each get().
 */
public final class DaggerAppComponent implements HomePromotionCarouselSubcomponent {
  private final AppComponent appComponent;

  private final Provider<Braze> brazeProvider;

  private final Provider<Map<ContentCardType, CardHandler>> cardHandlersProvider;

  private final Provider<Set<CardFilter>> cardFiltersProvider;

  private final Provider<HomeNotificationTextCardFeature> notificationFeatureProvider;

  private DaggerAppComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
    // These lambdas cache nothing: every get() calls ContentCardsProviders, or constructs a new
    // HomeNotificationTextCardFeature, again. Whether the same Braze, handler map or filter set
    // comes back depends on ContentCardsProviders.
    this.brazeProvider = () -> ContentCardsProviders.braze(appComponent);
    this.cardHandlersProvider = () -> ContentCardsProviders.cardHandlers(appComponent);
    this.cardFiltersProvider = () -> ContentCardsProviders.cardFilters(appComponent);
    this.notificationFeatureProvider = () -> new HomeNotificationTextCardFeature(appComponent.featureFactory());
  }

  public static HomePromotionCarouselSubcomponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(HomePromotionCarouselController controller) {
    // All four use cases share the Braze, handler and filter providers. The second pair also takes
    // a nested factory and the notification feature provider.
    ContentViewInjector.injectPromotion1UseCase(controller, BrazeContentCardsNotifierFactory.create(brazeProvider, cardHandlersProvider, cardFiltersProvider));
    ContentViewInjector.injectPromotion1UseCaseV2(controller, BrazeContentCardsHandlerFactory.create(brazeProvider, cardHandlersProvider, cardFiltersProvider));
    // The nested sync and cards factories are created as arguments, so each inject call makes new
    // ones instead of sharing them between controllers.
    ContentViewInjector.injectPromotion2UseCase(controller, BrazeContentCardsScreenFactory.create(brazeProvider, cardHandlersProvider, cardFiltersProvider,
        BrazeContentCardsSyncFactory.create(brazeProvider, cardHandlersProvider, cardFiltersProvider), notificationFeatureProvider));
    ContentViewInjector.injectPromotion2UseCaseV2(controller, BrazeContentCardsViewModelFactory.create(brazeProvider, cardHandlersProvider, cardFiltersProvider,
        BrazeContentCardsFactory.create(brazeProvider, cardHandlersProvider, cardFiltersProvider), notificationFeatureProvider));
    // The feature flags are built once per inject call, not through providers, from the app
    // component's preferences, country and feature factory at that moment.
    ContentViewInjector.injectPromotion1Feature(controller, new PromotionCardFeature(appComponent.commonPreferences(), appComponent.featureFactory()));
    ContentViewInjector.injectPromotion2Feature(controller, new CountryPromotionCardFeature(appComponent.country(), appComponent.commonPreferences(), appComponent.featureFactory()));
    ContentViewInjector.injectBrandFilterFeature(controller, new HomePromotionBrandFeature(appComponent.featureFactory()));
  }

  @Override
  public void inject(CarouselSection.Dependencies dependencies) {
    // Throws if the app component returns a null Picasso, so a missing value fails at injection;
    // the crash reporter and recent-search value are passed unchecked.
    ImageViewHolderInjector.injectPicasso(dependencies, Preconditions.checkNotNullFromComponent(appComponent.picasso()));
    ImageViewHolderInjector.injectAnalytics(dependencies, new OffersEventTracker(appComponent.eventConsumer()));
    ImageViewHolderInjector.injectCrashLogger(dependencies, appComponent.crashReporter());
    ImageViewHolderInjector.injectGetRecentSearchUseCase(dependencies, ContentCardsProviders.recentSearch(appComponent));
  }

  private static final class Builder implements HomePromotionCarouselSubcomponent.Builder {
    private AppComponent appComponent;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null app component is rejected as soon as it is set, so build only has to tell a set
      // component from a missing call.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public HomePromotionCarouselSubcomponent build() {
      // Throws an IllegalStateException naming AppComponent when appComponent(...) was never
      // called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerAppComponent(appComponent);
    }
  }
}
