/*
 * Supplies a Timer from HelpCentreServiceModule.provideEmptyStateConfig, null-checked. The factory
 * is a single object created lazily by the holder class on the first getInstance call, while each
 * get asks the module again.
 */
package app.dagger.helpcentre;

import app.time.Timer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreDefaultsFactory implements Factory<Timer> {
  private static final class SingletonHolder {
    private static final HelpCentreDefaultsFactory INSTANCE = new HelpCentreDefaultsFactory();
  }

  @Override
  public Timer get() {
    return provide();
  }

  public static HelpCentreDefaultsFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static Timer provide() {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideEmptyStateConfig());
  }
}
