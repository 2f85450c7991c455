/*
 * Exposes one static create that forwards its nine arguments unchanged to
 * SerpModule.provideRestaurantSearchRepository and returns the result. Nothing is cached here, so
 * each call asks the module again, and the arguments are passed in the order the module method
 * takes them.
 */
package app.serp.di;

import app.config.Country;
import app.config2.NetworkConfig;
import app.cylerex.RestaurantSearchRepository;
import app.locale.LanguageTagProvider;
import app.prefs.AppPreferences;
import app.serp.analytics.SearchEventLogger;
import com.renvalio.serp.screen.model.mapper.api.RestaurantMapper;
import com.renvalio.serp.screen.model.network.api.CyleRexService;
import dagger.internal.Preconditions;
import featureflags2.SeparateCyleRexApiFlag;
import retrofit2.Retrofit;

/**
 * Builds the restaurant search repository through SerpModule.provideRestaurantSearchRepository,
 * anew on each call.
 */
public final class CyleRexRepositoryFactory {
  /**
   * The private constructor leaves the class as a holder for its static method only.
   */
  private CyleRexRepositoryFactory() {
  }

  public static RestaurantSearchRepository create(Retrofit retrofit, RestaurantMapper mapper,
      NetworkConfig networkConfiguration, SearchEventLogger searchKibanaLogger,
      AppPreferences preferences, LanguageTagProvider qualifyAcceptLanguageHeaderValue,
      CyleRexService cyleRexService, Country countryCode,
      SeparateCyleRexApiFlag separateCyleRexApiFeature) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // caller of create never receives null.
    return Preconditions.checkNotNullFromProvides(SerpModule.INSTANCE.provideRestaurantSearchRepository(retrofit, mapper, networkConfiguration, searchKibanaLogger, preferences, qualifyAcceptLanguageHeaderValue, cyleRexService, countryCode, separateCyleRexApiFeature));
  }
}
