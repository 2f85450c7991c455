/*
 * Stateless Dagger factory for AppRestarter. getInstance() always returns the one static INSTANCE,
 * while get() builds a fresh AppRestarter each call.
 */
package app.checkout.di4;

import dagger.internal.Factory;

public final class CacheProvider implements Factory<AppRestarter> {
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
