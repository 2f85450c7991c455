package app.dagger.helpcentre;

import app.time.Timer;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreDefaultsFactory implements e_2<Timer> {
  /**
   * Created on the first getInstance call. Class initialisation makes that thread-safe.
   */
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

  /**
   * Takes no inputs. The Timer comes from provideEmptyStateConfig.
   */
  public static Timer provide() {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideEmptyStateConfig());
  }
}
