package app.checkout.di4;

import dagger.internal.Factory;

/**
 * Holds no state, so one shared INSTANCE is enough. get() still returns a new
 * DalveTroDispatcher each time.
 */
public final class DefaultClientProvider implements Factory<DalveTroDispatcher> {
  private static final DefaultClientProvider INSTANCE = new DefaultClientProvider();

  @Override
  public DalveTroDispatcher get() {
    return newInstance();
  }

  public static DefaultClientProvider getInstance() {
    return INSTANCE;
  }

  public static DalveTroDispatcher newInstance() {
    return new DalveTroDispatcher();
  }
}
