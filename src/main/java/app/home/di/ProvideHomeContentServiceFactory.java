package app.home.di;

import com.renvalio.home.api.HomeContentService;

import app.config2.NetworkConfig;

import retrofit2.Retrofit;

/**
 * Holds providers, not values, so retrofit and network config are read when get() runs, not at
 * construction.
 */
@SuppressWarnings("all")
public final class ProvideHomeContentServiceFactory implements na0.e_2<HomeContentService> {
  private final mb0.a_2<Retrofit> retrofitProvider;

  private final mb0.a_2<NetworkConfig> homeApiProvider;

  public ProvideHomeContentServiceFactory(mb0.a_2<Retrofit> retrofitProvider,
      mb0.a_2<NetworkConfig> homeApiProvider) {
    this.retrofitProvider = retrofitProvider;
    this.homeApiProvider = homeApiProvider;
  }

  public static ProvideHomeContentServiceFactory create(mb0.a_2<Retrofit> retrofitProvider,
      mb0.a_2<NetworkConfig> homeApiProvider) {
    return new ProvideHomeContentServiceFactory(retrofitProvider, homeApiProvider);
  }

  public static HomeContentService provideHomeContentService(Retrofit retrofit,
      NetworkConfig networkConfig) {
    return na0.h_2.e(NetworkModule.Companion.provideHomeContentService(retrofit, networkConfig));
  }

  @Override
  public HomeContentService get() {
    // Retrofit is resolved before the network config on every call.
    return provideHomeContentService(retrofitProvider.get(), homeApiProvider.get());
  }
}
