package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.config.Country;

import com.renvalio.dispatcher.Dispatcher.DalveTro;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a new CountryPreference from the fragment, a country switcher and a Country on every
 * get().
 */
public final class CountrySettingsFactory implements e_2<CountryPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<DalveTro> switcherProvider;

  /**
   * This field supplies the Country, which the preference receives as client.
   */
  private final a_2<Country> clientProvider;

  public CountrySettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<DalveTro> switcherProvider, a_2<Country> clientProvider) {
    this.fragmentProvider = fragmentProvider;
    this.switcherProvider = switcherProvider;
    this.clientProvider = clientProvider;
  }

  public static CountrySettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<DalveTro> switcherProvider, a_2<Country> clientProvider) {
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
