/*
 * Builds BasketRepository from eight providers: the network service, the basket cache,
 * dispatchers, a clock, two error mappers, the basket logger and the checkout store. The
 * constructor and create() only keep the providers. get() resolves all of them at that moment and
 * calls the repository's constructor directly. The same CheckoutStore type also reaches
 * BasketCache through that cache's own factory, so whether the repository and the cache see a
 * single store depends on how that binding is scoped.
 */
package basket.repository;

import app.checkout.errors.ErrorInfoMapper;
import app.checkout.state.CheckoutStore;
import app.checkout.state.ErrorMapper;
import app.coroutines.DispatcherProvider;
import com.renvalio.basketapi.network.api.BasketService;
import dagger.internal.Factory;
import java.time.Clock;
import javax.inject.Provider;

/** Factory for the basket repository. */
public final class BasketRepositoryFactory implements Factory<BasketRepository> {
  private final Provider<BasketService> basketServiceProvider;
  private final Provider<BasketCache> basketCacheProvider;
  private final Provider<DispatcherProvider> dispatcherProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<ErrorMapper> errorMapperProvider;
  private final Provider<BasketLogger> basketLoggerProvider;
  private final Provider<ErrorInfoMapper> errorInfoMapperProvider;
  private final Provider<CheckoutStore> checkoutStoreProvider;

  /**
   * The parameter order is the repository constructor's order, which get() follows position by
   * position.
   */
  public BasketRepositoryFactory(Provider<BasketService> basketServiceProvider, Provider<BasketCache> basketCacheProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Clock> clockProvider, Provider<ErrorMapper> errorMapperProvider,
      Provider<BasketLogger> basketLoggerProvider, Provider<ErrorInfoMapper> errorInfoMapperProvider,
      Provider<CheckoutStore> checkoutStoreProvider) {
    this.basketServiceProvider = basketServiceProvider;
    this.basketCacheProvider = basketCacheProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.clockProvider = clockProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.basketLoggerProvider = basketLoggerProvider;
    this.errorInfoMapperProvider = errorInfoMapperProvider;
    this.checkoutStoreProvider = checkoutStoreProvider;
  }

  /**
   * Resolves the providers in the constructor's parameter order and returns a new repository on
   * every call. When the cache provider is BasketCacheFactory, each call also gets a new
   * BasketCache over the same preferences.
   */
  @Override
  public BasketRepository get() {
    return new BasketRepository(basketServiceProvider.get(), basketCacheProvider.get(), dispatcherProvider.get(),
        clockProvider.get(), errorMapperProvider.get(), basketLoggerProvider.get(), errorInfoMapperProvider.get(),
        checkoutStoreProvider.get());
  }

  /**
   * Static entry point with the constructor's parameters; it builds only the factory.
   */
  public static BasketRepositoryFactory create(Provider<BasketService> basketServiceProvider, Provider<BasketCache> basketCacheProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Clock> clockProvider, Provider<ErrorMapper> errorMapperProvider,
      Provider<BasketLogger> basketLoggerProvider, Provider<ErrorInfoMapper> errorInfoMapperProvider,
      Provider<CheckoutStore> checkoutStoreProvider) {
    return new BasketRepositoryFactory(basketServiceProvider, basketCacheProvider, dispatcherProvider, clockProvider,
        errorMapperProvider, basketLoggerProvider, errorInfoMapperProvider, checkoutStoreProvider);
  }
}
