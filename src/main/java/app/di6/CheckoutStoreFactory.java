package app.di6;

import app.checkout.state.CheckoutStore;

import na0.e_2;
import na0.h_2;

/**
 * Needs no dependencies beyond the held CheckoutStoreModule. Each get() calls provideCheckoutStore
 * again.
 */
public final class CheckoutStoreFactory implements e_2<CheckoutStore> {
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

  public static CheckoutStore provideRepository(CheckoutStoreModule instance) {
    return h_2.e(instance.provideCheckoutStore());
  }
}
