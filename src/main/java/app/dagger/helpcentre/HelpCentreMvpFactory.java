package app.dagger.helpcentre;

import com.renvalio.mvp.PresenterManager;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreMvpFactory implements e_2<PresenterManager> {
  /**
   * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class initialisation
   * makes that thread-safe.
   */
  private static final class SingletonHolder {
    private static final HelpCentreMvpFactory INSTANCE = new HelpCentreMvpFactory();
  }

  @Override
  public PresenterManager get() {
    return provide();
  }

  public static HelpCentreMvpFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Needs no inputs, so get() delegates here.
   */
  public static PresenterManager provide() {
    return h_2.e(HelpCentreCoreModule.INSTANCE.provideMvpFactory());
  }
}
