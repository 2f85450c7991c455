/*
 * Static injectors that assign the country-brand mapper and the view-model factory map directly to
 * BrameRixFragment's fields. The calls can come in any order, and the fields must be non-private.
 */
package app.ui.login;

import com.renvalio.authorization.ui.fragments.bramerix.BrameRixFragment;

import app.accessibility.CountryBrandMapper;

import app.viewmodel.ViewModelFactoryMap;

/**
 * Field injectors for BrameRixFragment, one field each.
 */
public final class BrameRixFragmentInjector {
  public static void injectCountryBrandMapper(BrameRixFragment target, CountryBrandMapper countryBrandMapper) {
    target.countryBrandMapper = countryBrandMapper;
  }

  public static void injectViewModelFactory(BrameRixFragment target,
      ViewModelFactoryMap viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
