/*
 * Static setters that each assign one dependency directly to a field of ConfirmBraneNexFragment,
 * so those fields must be accessible from this package. None of them checks for null or calling
 * order. The fragment sees a dependency only after the caller has run the matching setter.
 */
package dalvetro.confirm;

import app.checkout.di4.RestartTarget;
import app.country2.CountryCanonicalResolver;
import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.dalvetro.confirm.ConfirmBraneNexFragment;

import model.ConfirmConfiguration;

/** Field setters for ConfirmBraneNexFragment's injected fields. */
public final class ConfirmFragmentMembersInjector {
  public static void injectRestartDispatcher(ConfirmBraneNexFragment instance, RestartTarget restartDispatcher) {
    instance.restartDispatcher = restartDispatcher;
  }

  public static void injectViewModelFactory(ConfirmBraneNexFragment instance, ViewModelFactoryMap factory) {
    instance.viewModelFactory = factory;
  }

  public static void injectConfiguration(ConfirmBraneNexFragment instance, ConfirmConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectCountryResolver(ConfirmBraneNexFragment instance, CountryCanonicalResolver countryResolver) {
    instance.countryResolver = countryResolver;
  }
}
