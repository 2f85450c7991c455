/*
 * Supplies a BundleEventRouter from
 * CheckoutProvidersModule.INSTANCE.createDialogCallbackDelegate(), throwing NullPointerException
 * if that returns null.
 */
package app.checkout.di2;

import app.checkout5.BundleEventRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewStateSingletonFactory implements Factory<BundleEventRouter> {
  @Override
  public BundleEventRouter get() {
    return provideViewState();
  }
  
  /**
   * Returns the one stateless factory held by InstanceHolder, created when that holder class is
   * first loaded.
   */
  public static ViewStateSingletonFactory create() {
    return InstanceHolder.INSTANCE;
  }
  
  public static BundleEventRouter provideViewState() {
    return Preconditions.checkNotNullFromProvides(CheckoutProvidersModule.INSTANCE.createDialogCallbackDelegate());
  }
  
  private static final class InstanceHolder {
    private static final ViewStateSingletonFactory INSTANCE = new ViewStateSingletonFactory();
  }
}
