/*
 * Stateless Dagger factory for OrdersDispatcher. getInstance() always hands out the one static
 * INSTANCE, and get() creates a new OrdersDispatcher on every call.
 */
package app.checkout.di4;

import dagger.internal.Factory;

public final class StateProvider implements Factory<OrdersDispatcher> {
  private static final StateProvider INSTANCE = new StateProvider();

  @Override
  public OrdersDispatcher get() {
    return newInstance();
  }

  public static StateProvider getInstance() {
    return INSTANCE;
  }

  public static OrdersDispatcher newInstance() {
    return new OrdersDispatcher();
  }
}
