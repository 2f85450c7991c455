/*
 * Supplies a CheckoutStore by asking the held CheckoutStoreModule for provideCheckoutStore; there
 * are no other dependencies.
 */
package app.di6;

import app.checkout.state.CheckoutStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutStoreFactory implements Factory<CheckoutStore> {
  private final CheckoutStoreModule repositoryModule;

  public CheckoutStoreFactory(CheckoutStoreModule repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public CheckoutStore get() {
    return provideRepository(repositoryModule);
  }

  public static CheckoutStoreFactory create(CheckoutStoreModule repositoryModule) {
    return new CheckoutStoreFactory(repositoryModule);
  }

  /**
   * Each call goes back to the module, so whether stores are shared is decided by the module, not
   * by this factory.
   */
  public static CheckoutStore provideRepository(CheckoutStoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCheckoutStore());
  }
}
