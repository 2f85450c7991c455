package app.dagger.helpcentre;

import analytics.help.ZopimChatTracker;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreSourceFactory implements e_2<ZopimChatTracker> {
  /**
   * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation makes
   * that thread-safe.
   */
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

  /**
   * Needs no inputs.
   */
  public static ZopimChatTracker provide() {
    return h_2.e(HelpCentreCoreModule.INSTANCE.provideZopimAnalytics());
  }
}
