package app.checkout.errors;

import app.accessibility.ConnectivityChecker;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies an ErrorInfoMapper, which needs only a ConnectivityChecker.
 */
public final class OrdersFactory implements Factory<ErrorInfoMapper> {

  private final Provider<ConnectivityChecker> repositoryProvider;

  public OrdersFactory(Provider<ConnectivityChecker> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static OrdersFactory create(Provider<ConnectivityChecker> repositoryProvider) {
    return new OrdersFactory(repositoryProvider);
  }

  public static ErrorInfoMapper provideOrders(ConnectivityChecker repositoryProvider) {
    // Calls the constructor directly. Unlike the module-backed factories, there is no h_2.e step.
    return new ErrorInfoMapper(repositoryProvider);
  }

  @Override
  public ErrorInfoMapper get() {
    return provideOrders(repositoryProvider.get());
  }

}
