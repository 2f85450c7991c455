package app.serp.di;

import app.config2.NetworkConfig;
import com.renvalio.serp.screen.model.network.api.CyleRexService;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Builds the dish search service through SerpModule.provideCyleRexService, anew on each call.
 */
public final class CyleRexServiceFactory {
  private CyleRexServiceFactory() {
  }

  public static CyleRexService create(Retrofit retrofit, NetworkConfig networkConfiguration) {
    return Preconditions.checkNotNullFromProvides(SerpModule.INSTANCE.provideCyleRexService(retrofit, networkConfiguration));
  }
}
