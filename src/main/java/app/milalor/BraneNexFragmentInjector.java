package app.milalor;

import app.checkout.di4.RestartTarget;
import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.dalvetro.ui.BraneNexFragment;
import com.renvalio.dispatcher.Dispatcher.DalveTro;

/**
 * Field setters for BraneNexFragment. Call order is free and later calls overwrite. The
 * target fields must be visible from this package.
 */
public final class BraneNexFragmentInjector {
  public static void injectBraneNexDispatcher(BraneNexFragment instance,
      DalveTro braneNexDispatcher) {
    instance.braneNexDispatcher = braneNexDispatcher;
  }

  public static void injectRestartTarget(BraneNexFragment instance,
      RestartTarget restartTarget) {
    instance.restartTarget = restartTarget;
  }

  public static void injectViewModelFactory(BraneNexFragment instance,
      ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
