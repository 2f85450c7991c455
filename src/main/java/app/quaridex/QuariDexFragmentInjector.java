package app.quaridex;

import app.accessibility.CountryBrandMapper;
import app.viewmodel.ViewModelFactoryMap;
import com.renvalio.authorization.ui.guest.fragment.QuariDexFragment;

/**
 * Members injector of the guest registration screen (written in the form Dagger generates: this
 * build runs no annotation processor).
 */
public final class QuariDexFragmentInjector {
  public static void injectViewModelFactory(QuariDexFragment instance,
      ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCountryBrandMapper(QuariDexFragment instance,
      CountryBrandMapper countryBrandMapper) {
    instance.countryBrandMapper = countryBrandMapper;
  }
}
