package app.checkout.di4;

import na0.e_2;

/**
 * Stateless singleton factory. Every get() call creates a new AppRestarter.
 */
public final class CacheProvider implements e_2<AppRestarter> {
  private static final CacheProvider INSTANCE = new CacheProvider();

  @Override
  public AppRestarter get() {
    return newInstance();
  }

  public static CacheProvider getInstance() {
    return INSTANCE;
  }

  public static AppRestarter newInstance() {
    return new AppRestarter();
  }
}
