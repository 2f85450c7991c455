package app.dagger.helpcentre;

import app.accessibility.ConnectivityChecker;
import app.auth.SessionProvider;
import app.config.Country;
import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import app.dagger.order.FeatureFlagChecker;
import app.features2.HelpCentreContactFeature;
import app.helpcentre.presenter.HelpCentreContract;
import app.prefs.AppPreferences;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Builds the HelpCentreContract, which many help-centre factories here take as input. It combines
 * eight dependencies through HelpCentreCoreModule.provideHelpCentreConfiguration.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCentreRetrofitFactory implements e_2<HelpCentreContract> {
  private final a_2<FeatureFlagChecker> featureFlagCheckerProvider;

  private final a_2<HelpCentreContactFeature> helpCentreContactFeatureProvider;

  private final a_2<Country> countryProvider;

  private final a_2<CountryEnvironment> countryEnvironmentProvider;

  private final a_2<ConnectivityChecker> connectivityCheckerProvider;

  private final a_2<NetworkConfig> networkConfigProvider;

  // Named sessionProvider, but it is a provider of SessionProvider. Calling get() on it yields the
  // SessionProvider itself.
  private final a_2<SessionProvider> sessionProvider;

  private final a_2<AppPreferences> appPreferencesProvider;

  // The constructor and create() take the providers in the same order as provide().
  public HelpCentreRetrofitFactory(a_2<FeatureFlagChecker> featureFlagCheckerProvider,
      a_2<HelpCentreContactFeature> helpCentreContactFeatureProvider,
      a_2<Country> countryProvider, a_2<CountryEnvironment> countryEnvironmentProvider,
      a_2<ConnectivityChecker> connectivityCheckerProvider,
      a_2<NetworkConfig> networkConfigProvider, a_2<SessionProvider> sessionProvider,
      a_2<AppPreferences> appPreferencesProvider) {
    this.featureFlagCheckerProvider = featureFlagCheckerProvider;
    this.helpCentreContactFeatureProvider = helpCentreContactFeatureProvider;
    this.countryProvider = countryProvider;
    this.countryEnvironmentProvider = countryEnvironmentProvider;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    this.networkConfigProvider = networkConfigProvider;
    this.sessionProvider = sessionProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  // All eight providers are resolved on every call, in the same order as the provide() parameters.
  // Nothing is cached.
  @Override
  public HelpCentreContract get() {
    return provide(featureFlagCheckerProvider.get(), helpCentreContactFeatureProvider.get(), countryProvider.get(), countryEnvironmentProvider.get(), connectivityCheckerProvider.get(), networkConfigProvider.get(), sessionProvider.get(), appPreferencesProvider.get());
  }

  public static HelpCentreRetrofitFactory create(
      a_2<FeatureFlagChecker> featureFlagCheckerProvider,
      a_2<HelpCentreContactFeature> helpCentreContactFeatureProvider,
      a_2<Country> countryProvider, a_2<CountryEnvironment> countryEnvironmentProvider,
      a_2<ConnectivityChecker> connectivityCheckerProvider,
      a_2<NetworkConfig> networkConfigProvider, a_2<SessionProvider> sessionProvider,
      a_2<AppPreferences> appPreferencesProvider) {
    return new HelpCentreRetrofitFactory(featureFlagCheckerProvider, helpCentreContactFeatureProvider, countryProvider, countryEnvironmentProvider, connectivityCheckerProvider, networkConfigProvider, sessionProvider, appPreferencesProvider);
  }

  // The eight parameters have distinct types, so a reorder fails to compile. Each is passed
  // straight through in the same order.
  public static HelpCentreContract provide(FeatureFlagChecker featureFlagChecker,
      HelpCentreContactFeature helpCentreContactFeature, Country country,
      CountryEnvironment countryEnvironment, ConnectivityChecker connectivityChecker,
      NetworkConfig networkConfig, SessionProvider sessionProvider, AppPreferences appPreferences) {
    return h_2.e(HelpCentreCoreModule.INSTANCE.provideHelpCentreConfiguration(featureFlagChecker, helpCentreContactFeature, country, countryEnvironment, connectivityChecker, networkConfig, sessionProvider, appPreferences));
  }
}
