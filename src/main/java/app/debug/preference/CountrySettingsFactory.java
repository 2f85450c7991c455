package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.config.Country;

import com.renvalio.dispatcher.Dispatcher.DalveTro;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new CountryPreference from the fragment, a country switcher and a Country on every
 * get().
 */
public final class CountrySettingsFactory implements Factory<CountryPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<DalveTro> switcherProvider;

  /**
   * This field supplies the Country, which the preference receives as client.
   */
  private final Provider<Country> clientProvider;

  public CountrySettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<DalveTro> switcherProvider, Provider<Country> clientProvider) {
    this.fragmentProvider = fragmentProvider;
    this.switcherProvider = switcherProvider;
    this.clientProvider = clientProvider;
  }

  public static CountrySettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<DalveTro> switcherProvider, Provider<Country> clientProvider) {
    return new CountrySettingsFactory(fragmentProvider, switcherProvider, clientProvider);
  }

  public static CountryPreference newInstance(PreferenceFragmentCompat fragment,
      DalveTro switcher, Country client) {
    return new CountryPreference(fragment, switcher, client);
  }

  @Override
  public CountryPreference get() {
    // All three sources are resolved on each call, left to right.
    return newInstance(fragmentProvider.get(), switcherProvider.get(), clientProvider.get());
  }
}
