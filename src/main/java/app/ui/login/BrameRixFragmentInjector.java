package app.ui.login;

import com.renvalio.authorization.ui.fragments.bramerix.BrameRixFragment;

import app.accessibility.CountryBrandMapper;

import app.viewmodel.ViewModelFactoryMap;

/**
 * Field injectors. Parameter names differ from the fields they fill, so go by the assigned field.
 */
public final class BrameRixFragmentInjector {
  public static void injectPresenter(BrameRixFragment target, CountryBrandMapper presenter) {
    target.countryBrandMapper = presenter;
  }

  public static void injectNavigator(BrameRixFragment target,
      ViewModelFactoryMap navigatorAction) {
    target.viewModelFactory = navigatorAction;
  }
}
