package app.offers;

import address2.RecentSearch;

import app.braze2.BrazeFactory;
import app.braze2.BrazeModule;
import app.card.filter.ActiveCardFilter;
import app.card.filter.AuthCardFilter;
import app.card.filter.CardFilter;
import app.card.filter.RecentSearchCardFilter;
import app.card.filter.ScheduleCardFilter;
import app.di5.AppComponent;
import app.featureflags2.FirstTimeCustomerCardFeature;
import app.offers.card.CardHandler;
import app.offers.card.FirstTimeCustomerHandler;
import app.offers.card.OffersLoggingHandlerFactory;
import app.offers.card.UrlCardHandlerFactory;

import com.braze.Braze;
import com.renvalio.offers.ui.contentcards.ContentCardType;

import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * The content card bindings that the home promotion and post-order card components share, made
 * from the app component the way EngagementComponent makes them: Braze, the card handlers keyed by
 * card type and the card filters (schedule, auth, active, recent search). Every call builds new
 * handlers and filters.
 */
public final class ContentCardsProviders {
  private ContentCardsProviders() {
  }

  public static Braze braze(AppComponent appComponent) {
    return BrazeFactory.provideBraze(new BrazeModule(), appComponent.application());
  }

  public static Function0<RecentSearch> recentSearch(AppComponent appComponent) {
    return SessionProviderFactory.provideSession(appComponent.getSavedAddressRepository());
  }

  public static Map<ContentCardType, CardHandler> cardHandlers(AppComponent appComponent) {
    return CardsMapFactory.provideCardsMap(
        OffersLoggingHandlerFactory.create(appComponent::getCardErrorReporter),
        UrlCardHandlerFactory.create(appComponent::application, appComponent::getCardErrorReporter, appComponent::getAppConfiguration),
        new FirstTimeCustomerHandler(new FirstTimeCustomerCardFeature(appComponent.featureFactory())));
  }

  public static Set<CardFilter> cardFilters(AppComponent appComponent) {
    return SetBuilder.<CardFilter>newSetBuilder(4)
        .add(new ScheduleCardFilter(ClockFactory.provideClock(), appComponent.gson(), appComponent.crashReporter()))
        .add(new AuthCardFilter(appComponent.authStateProvider()))
        .add(new ActiveCardFilter())
        .add(new RecentSearchCardFilter(recentSearch(appComponent)))
        .build();
  }
}
