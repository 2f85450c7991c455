/*
 * Stateless Dagger factory for SerpLauncherImpl. getInstance() always returns the one static
 * INSTANCE, but get() and newInstance() build a new SerpLauncherImpl per call.
 */
package app.checkout.di4;

import dagger.internal.Factory;

public final class ContextProvider implements Factory<SerpLauncherImpl> {
  private static final ContextProvider INSTANCE = new ContextProvider();

  @Override
  public SerpLauncherImpl get() {
    return newInstance();
  }

  public static ContextProvider getInstance() {
    return INSTANCE;
  }

  public static SerpLauncherImpl newInstance() {
    return new SerpLauncherImpl();
  }
}
