/*
 * Builds a BasketCache from the Application, used as its Context, and the CheckoutStore, making a
 * new cache on each get(). Caches built by separate calls still share their stored basket, because
 * getSharedPreferences returns the same preferences for the same name within a process.
 */
package basket.repository;

import android.app.Application;

import app.checkout.state.CheckoutStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Factory for the basket cache. */
public final class BasketCacheFactory implements Factory<BasketCache> {
  private final Provider<Application> applicationProvider;

  private final Provider<CheckoutStore> checkoutStoreProvider;

  public BasketCacheFactory(Provider<Application> applicationProvider, Provider<CheckoutStore> checkoutStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.checkoutStoreProvider = checkoutStoreProvider;
  }

  @Override
  public BasketCache get() {
    return new BasketCache(applicationProvider.get(), checkoutStoreProvider.get());
  }

  public static BasketCacheFactory create(Provider<Application> applicationProvider, Provider<CheckoutStore> checkoutStoreProvider) {
    return new BasketCacheFactory(applicationProvider, checkoutStoreProvider);
  }
}
