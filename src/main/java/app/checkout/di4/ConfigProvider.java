/*
 * Stateless Dagger factory for HelpDispatcher. getInstance() always returns the single static
 * INSTANCE, and get() constructs a new HelpDispatcher on each call.
 */
package app.checkout.di4;

import dagger.internal.Factory;

public final class ConfigProvider implements Factory<HelpDispatcher> {
  private static final ConfigProvider INSTANCE = new ConfigProvider();

  @Override
  public HelpDispatcher get() {
    return newInstance();
  }

  public static ConfigProvider getInstance() {
    return INSTANCE;
  }

  public static HelpDispatcher newInstance() {
    return new HelpDispatcher();
  }
}
