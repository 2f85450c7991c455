/*
 * Dagger factory for ErrorInfoMapper, whose only dependency is a ConnectivityChecker; each get()
 * resolves the checker from its provider and builds a new mapper through provideOrders.
 */
package app.checkout.errors;

import app.accessibility.ConnectivityChecker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OrdersFactory implements Factory<ErrorInfoMapper> {

  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public OrdersFactory(Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  /**
   * Stores the provider without calling it, so the ConnectivityChecker is first requested only
   * when get() runs.
   */
  public static OrdersFactory create(Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new OrdersFactory(connectivityCheckerProvider);
  }

  public static ErrorInfoMapper provideOrders(ConnectivityChecker connectivityChecker) {
    // Calls the constructor directly. Unlike the module-backed factories, there is no Preconditions.checkNotNullFromProvides step.
    return new ErrorInfoMapper(connectivityChecker);
  }

  @Override
  public ErrorInfoMapper get() {
    return provideOrders(connectivityCheckerProvider.get());
  }

}
