/*
 * Assembles a SerpEventTracker from seven collaborators: postcode normalizer and formatter, event
 * consumer, restaurant tracker API, shared preferences, session provider and clock. It passes them
 * in a fixed order to a SearchLocationModule.INSTANCE method and throws NullPointerException on a
 * null result. The instance path resolves every Provider at get() time. SerpComponent skips that
 * path and calls the static method with values it constructs per call.
 */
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
 * Provides a SerpEventTracker through SearchLocationModule.provideLocationRepository.
 */
public final class SearchResultsProvider implements Factory<SerpEventTracker> {
  /**
   * The seven Provider fields mirror the static method's parameters one to one and are set only in
   * the constructor.
   */
  private final Provider<PostcodeNormalizer> postcodeNormalizerProvider;

  private final Provider<EventConsumer> eventConsumerProvider;

  private final Provider<RestaurantTrackerApi> restaurantTrackerApiProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PostcodeFormatter> postcodeFormatterProvider;

  private final Provider<SessionProvider> sessionProvider;

  private final Provider<Clock> clockProvider;

  private SearchResultsProvider(Provider<PostcodeNormalizer> postcodeNormalizerProvider,
      Provider<EventConsumer> eventConsumerProvider, Provider<RestaurantTrackerApi> restaurantTrackerApiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<PostcodeFormatter> postcodeFormatterProvider,
      Provider<SessionProvider> sessionProvider, Provider<Clock> clockProvider) {
    this.postcodeNormalizerProvider = postcodeNormalizerProvider;
    this.eventConsumerProvider = eventConsumerProvider;
    this.restaurantTrackerApiProvider = restaurantTrackerApiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.postcodeFormatterProvider = postcodeFormatterProvider;
    this.sessionProvider = sessionProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SerpEventTracker get() {
    // All seven providers are resolved left to right inside one expression, so every get() on this
    // factory requests seven new values and caches none of them.
    return provideSearchResults(postcodeNormalizerProvider.get(), eventConsumerProvider.get(), restaurantTrackerApiProvider.get(), sharedPreferencesProvider.get(), postcodeFormatterProvider.get(), sessionProvider.get(), clockProvider.get());
  }

  /**
   * The parameter named clockProvider already holds a Clock value, not a provider; the argument
   * order here must match provideLocationRepository's parameter order.
   */
  public static SerpEventTracker provideSearchResults(PostcodeNormalizer postcodeNormalizer,
      EventConsumer eventConsumer, RestaurantTrackerApi restaurantTrackerApi,
      SharedPreferences sharedPreferences, PostcodeFormatter postcodeFormatter, SessionProvider sessionProvider,
      Clock clockProvider) {
    return checkNotNullFromProvides(SearchLocationModule.INSTANCE.provideLocationRepository(postcodeNormalizer, eventConsumer, restaurantTrackerApi, sharedPreferences, postcodeFormatter, sessionProvider, clockProvider));
  }
}
