/*
 * Supplies a ValidationManager from CheckoutProvidersModule.INSTANCE.createFormValidator(),
 * throwing NullPointerException if that returns null.
 */
package app.checkout.di2;

import app.validation2.ValidationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutSingletonFactory implements Factory<ValidationManager> {
  @Override
  public ValidationManager get() {
    return provideInstance();
  }
  
  /**
   * Returns the one stateless factory held by InstanceHolder, created when that holder class is
   * first loaded.
   */
  public static CheckoutSingletonFactory create() {
    return InstanceHolder.INSTANCE;
  }
  
  public static ValidationManager provideInstance() {
    return Preconditions.checkNotNullFromProvides(CheckoutProvidersModule.INSTANCE.createFormValidator());
  }
  
  private static final class InstanceHolder {
    private static final CheckoutSingletonFactory INSTANCE = new CheckoutSingletonFactory();
  }
}
