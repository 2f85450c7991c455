package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.SharedPreferences;

import java.time.Clock;

import app.accessibility.PostcodeNormalizer;
import app.analytics4.EventConsumer;
import app.auth.SessionProvider;
import app.serp.SerpEventTracker;
import app.tracking3.PostcodeFormatter;
import app.tracking3.RestaurantTrackerApi;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Provides a SerpEventTracker through SearchLocationModule.provideLocationRepository. Field names
 * follow the module's parameters, not the types they hold.
 */
public final class SearchResultsProvider implements Factory<SerpEventTracker> {
  private final Provider<PostcodeNormalizer> resourcesProvider;

  private final Provider<EventConsumer> logProvider;

  private final Provider<RestaurantTrackerApi> locationMapperProvider;

  private final Provider<SharedPreferences> prefProvider;

  private final Provider<PostcodeFormatter> apiProvider;

  private final Provider<SessionProvider> sessionProvider;

  private final Provider<Clock> clockProvider;

  private SearchResultsProvider(Provider<PostcodeNormalizer> resourcesProvider,
      Provider<EventConsumer> logProvider, Provider<RestaurantTrackerApi> locationMapperProvider,
      Provider<SharedPreferences> prefProvider, Provider<PostcodeFormatter> apiProvider,
      Provider<SessionProvider> sessionProvider, Provider<Clock> clockProvider) {
    this.resourcesProvider = resourcesProvider;
    this.logProvider = logProvider;
    this.locationMapperProvider = locationMapperProvider;
    this.prefProvider = prefProvider;
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SerpEventTracker get() {
    // Each call pulls all seven providers again, so nothing is shared between results.
    return provideSearchResults(resourcesProvider.get(), logProvider.get(), locationMapperProvider.get(), prefProvider.get(), apiProvider.get(), sessionProvider.get(), clockProvider.get());
  }

  /**
   * All seven arguments are forwarded unchanged and in order. SerpComponent passes the clock from
   * ClockModule2 as the last one. A null result throws NullPointerException.
   */
  public static SerpEventTracker provideSearchResults(PostcodeNormalizer resourcesProvider,
      EventConsumer logProvider, RestaurantTrackerApi locationMapperProvider,
      SharedPreferences prefProvider, PostcodeFormatter apiProvider, SessionProvider sessionProvider,
      Clock clockProvider) {
    return checkNotNullFromProvides(SearchLocationModule.INSTANCE.provideLocationRepository(resourcesProvider, logProvider, locationMapperProvider, prefProvider, apiProvider, sessionProvider, clockProvider));
  }
}
