/*
 * Supplies HomeContentService by passing a Retrofit and a NetworkConfig to
 * NetworkModule.Companion.provideHomeContentService. Both providers are captured at construction
 * and read only inside get, so they can be wired before their values exist.
 */
package app.home.di;

import com.renvalio.home.api.HomeContentService;

import app.config2.NetworkConfig;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("all")
public final class ProvideHomeContentServiceFactory implements Factory<HomeContentService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NetworkConfig> networkConfigProvider;

  public ProvideHomeContentServiceFactory(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> networkConfigProvider) {
    this.retrofitProvider = retrofitProvider;
    this.networkConfigProvider = networkConfigProvider;
  }

  public static ProvideHomeContentServiceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> networkConfigProvider) {
    return new ProvideHomeContentServiceFactory(retrofitProvider, networkConfigProvider);
  }

  public static HomeContentService provideHomeContentService(Retrofit retrofit,
      NetworkConfig networkConfig) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideHomeContentService(retrofit, networkConfig));
  }

  /**
   * Resolves both providers on each call, Retrofit before the network config. HomeComponent wraps
   * this factory in DoubleCheck, so get runs once per component.
   */
  @Override
  public HomeContentService get() {
    return provideHomeContentService(retrofitProvider.get(), networkConfigProvider.get());
  }
}
