/*
 * Supplies a ZopimChatTracker from HelpCentreCoreModule.provideZopimAnalytics with a null check.
 * The factory itself is one object, created by the holder class only when getInstance first runs,
 * and every get calls the module afresh.
 */
package app.dagger.helpcentre;

import analytics.help.ZopimChatTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreSourceFactory implements Factory<ZopimChatTracker> {
  private static final class SingletonHolder {
    private static final HelpCentreSourceFactory INSTANCE = new HelpCentreSourceFactory();
  }

  @Override
  public ZopimChatTracker get() {
    return provide();
  }

  public static HelpCentreSourceFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static ZopimChatTracker provide() {
    return Preconditions.checkNotNullFromProvides(HelpCentreCoreModule.INSTANCE.provideZopimAnalytics());
  }
}
