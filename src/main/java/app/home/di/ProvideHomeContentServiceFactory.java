package app.home.di;

import com.renvalio.home.api.HomeContentService;

import app.config2.NetworkConfig;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds providers, not values, so retrofit and network config are read when get() runs, not at
 * construction.
 */
@SuppressWarnings("all")
public final class ProvideHomeContentServiceFactory implements Factory<HomeContentService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NetworkConfig> homeApiProvider;

  public ProvideHomeContentServiceFactory(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> homeApiProvider) {
    this.retrofitProvider = retrofitProvider;
    this.homeApiProvider = homeApiProvider;
  }

  public static ProvideHomeContentServiceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> homeApiProvider) {
    return new ProvideHomeContentServiceFactory(retrofitProvider, homeApiProvider);
  }

  public static HomeContentService provideHomeContentService(Retrofit retrofit,
      NetworkConfig networkConfig) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideHomeContentService(retrofit, networkConfig));
  }

  @Override
  public HomeContentService get() {
    // Retrofit is resolved before the network config on every call.
    return provideHomeContentService(retrofitProvider.get(), homeApiProvider.get());
  }
}
