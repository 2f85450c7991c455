/*
 * Stateless Dagger factory for GlobalHomeDispatcher. One static INSTANCE is shared through
 * getInstance(), while get() delegates to newInstance(), which constructs a fresh
 * GlobalHomeDispatcher each time.
 */
package app.checkout.di4;

import dagger.internal.Factory;

public final class GlobalHomeDispatcherFactory implements Factory<GlobalHomeDispatcher> {
  private static final GlobalHomeDispatcherFactory INSTANCE = new GlobalHomeDispatcherFactory();

  @Override
  public GlobalHomeDispatcher get() {
    return newInstance();
  }

  public static GlobalHomeDispatcherFactory getInstance() {
    return INSTANCE;
  }

  public static GlobalHomeDispatcher newInstance() {
    return new GlobalHomeDispatcher();
  }
}
