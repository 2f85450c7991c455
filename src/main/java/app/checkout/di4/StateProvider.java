package app.checkout.di4;

import na0.e_2;

/**
 * Stateless singleton factory. Every get() call creates a new OrdersDispatcher.
 */
public final class StateProvider implements e_2<OrdersDispatcher> {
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
