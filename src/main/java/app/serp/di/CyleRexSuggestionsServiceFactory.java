/*
 * Forwards the Retrofit instance and network config to SerpModule.provideCyleRexSuggestionsService
 * and returns that service.
 */
package app.serp.di;

import app.config2.NetworkConfig;
import com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Builds the search suggestions service through SerpModule.provideCyleRexSuggestionsService, anew
 * on each call.
 */
public final class CyleRexSuggestionsServiceFactory {
  private CyleRexSuggestionsServiceFactory() {
  }

  public static CyleRexSuggestionsService create(Retrofit retrofit, NetworkConfig networkConfiguration) {
    // A null from the module ends in NullPointerException from checkNotNullFromProvides, not a
    // null return.
    return Preconditions.checkNotNullFromProvides(SerpModule.INSTANCE.provideCyleRexSuggestionsService(retrofit, networkConfiguration));
  }
}
