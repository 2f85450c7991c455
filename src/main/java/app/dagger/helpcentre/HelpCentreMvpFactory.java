/*
 * Supplies a PresenterManager from HelpCentreCoreModule.provideMvpFactory, rejecting null;
 * getInstance returns the one factory object that the nested holder builds lazily on first access,
 * and each get asks the module again.
 */
package app.dagger.helpcentre;

import com.renvalio.mvp.PresenterManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreMvpFactory implements Factory<PresenterManager> {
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

  public static PresenterManager provide() {
    return Preconditions.checkNotNullFromProvides(HelpCentreCoreModule.INSTANCE.provideMvpFactory());
  }
}
