/*
 * Supplies the ValidationManager from NativePayModule.INSTANCE.provideFormValidator(). create()
 * returns one shared instance from a holder class that loads on first use. Each get() calls the
 * module again and rejects a null result with NullPointerException.
 */
package checkout.nativepay.di;

import app.validation2.ValidationManager;

public final class CheckoutDetailsProviderFactory implements dagger.internal.Factory<ValidationManager> {
  public static CheckoutDetailsProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidationManager provideCheckoutDetails() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NativePayModule.INSTANCE.provideFormValidator());
  }

  @Override
  public ValidationManager get() {
    return provideCheckoutDetails();
  }

  private static final class InstanceHolder {
    private static final CheckoutDetailsProviderFactory INSTANCE = new CheckoutDetailsProviderFactory();
  }
}
