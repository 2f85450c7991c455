/*
 * Creates a CountryPreference from a PreferenceFragmentCompat, a Dispatcher.DalveTro and a
 * Country. get() reads the three providers in field order. newInstance passes the values to the
 * constructor unchanged, so each call returns a new preference.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.config.Country;

import com.renvalio.dispatcher.Dispatcher.DalveTro;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CountrySettingsFactory implements Factory<CountryPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  /**
   * DalveTro is a nested type of Dispatcher. It is received as a provider like the other inputs
   * and handed to the constructor as switcher.
   */
  private final Provider<DalveTro> dalveTroProvider;

  private final Provider<Country> countryProvider;

  public CountrySettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<DalveTro> dalveTroProvider, Provider<Country> countryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.dalveTroProvider = dalveTroProvider;
    this.countryProvider = countryProvider;
  }

  public static CountrySettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<DalveTro> dalveTroProvider, Provider<Country> countryProvider) {
    return new CountrySettingsFactory(fragmentProvider, dalveTroProvider, countryProvider);
  }

  public static CountryPreference newInstance(PreferenceFragmentCompat fragment,
      DalveTro switcher, Country client) {
    return new CountryPreference(fragment, switcher, client);
  }

  @Override
  public CountryPreference get() {
    return newInstance(fragmentProvider.get(), dalveTroProvider.get(), countryProvider.get());
  }
}
