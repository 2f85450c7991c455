/*
 * Assembles a HelpCentreContract from eight inputs (feature flags, the contact feature, country,
 * environment, connectivity, network config, session and app preferences) by calling
 * HelpCentreCoreModule.provideHelpCentreConfiguration. The constructor or create stores one
 * provider per input, and get resolves all eight in parameter order and passes them to the static
 * provide, which rejects a null result. Several other factories in this package, such as
 * ClockFactory, HelpCentreApiFactory and KongGarleRenApiFactory, take a HelpCentreContract as an
 * input.
 */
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

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCentreRetrofitFactory implements Factory<HelpCentreContract> {
  private final Provider<FeatureFlagChecker> featureFlagCheckerProvider;

  private final Provider<HelpCentreContactFeature> helpCentreContactFeatureProvider;

  private final Provider<Country> countryProvider;

  private final Provider<CountryEnvironment> countryEnvironmentProvider;

  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  private final Provider<NetworkConfig> networkConfigProvider;

  // Unlike the other fields, this name has no Provider suffix, yet it is a Provider of
  // SessionProvider and is resolved on each get like the rest.
  private final Provider<SessionProvider> sessionProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  // Parameters follow the same order as the fields and provide; all eight types differ, so two
  // arguments cannot be swapped without a compile error.
  public HelpCentreRetrofitFactory(Provider<FeatureFlagChecker> featureFlagCheckerProvider,
      Provider<HelpCentreContactFeature> helpCentreContactFeatureProvider,
      Provider<Country> countryProvider, Provider<CountryEnvironment> countryEnvironmentProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<NetworkConfig> networkConfigProvider, Provider<SessionProvider> sessionProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.featureFlagCheckerProvider = featureFlagCheckerProvider;
    this.helpCentreContactFeatureProvider = helpCentreContactFeatureProvider;
    this.countryProvider = countryProvider;
    this.countryEnvironmentProvider = countryEnvironmentProvider;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    this.networkConfigProvider = networkConfigProvider;
    this.sessionProvider = sessionProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public HelpCentreContract get() {
    // Each call queries all eight providers and builds a new contract; nothing is cached in this
    // factory.
    return provide(featureFlagCheckerProvider.get(), helpCentreContactFeatureProvider.get(), countryProvider.get(), countryEnvironmentProvider.get(), connectivityCheckerProvider.get(), networkConfigProvider.get(), sessionProvider.get(), appPreferencesProvider.get());
  }

  public static HelpCentreRetrofitFactory create(
      Provider<FeatureFlagChecker> featureFlagCheckerProvider,
      Provider<HelpCentreContactFeature> helpCentreContactFeatureProvider,
      Provider<Country> countryProvider, Provider<CountryEnvironment> countryEnvironmentProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<NetworkConfig> networkConfigProvider, Provider<SessionProvider> sessionProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new HelpCentreRetrofitFactory(featureFlagCheckerProvider, helpCentreContactFeatureProvider, countryProvider, countryEnvironmentProvider, connectivityCheckerProvider, networkConfigProvider, sessionProvider, appPreferencesProvider);
  }

  public static HelpCentreContract provide(FeatureFlagChecker featureFlagChecker,
      HelpCentreContactFeature helpCentreContactFeature, Country country,
      CountryEnvironment countryEnvironment, ConnectivityChecker connectivityChecker,
      NetworkConfig networkConfig, SessionProvider sessionProvider, AppPreferences appPreferences) {
    // A null from provideHelpCentreConfiguration becomes a NullPointerException at this point
    // rather than surfacing later in a consumer of the contract.
    return Preconditions.checkNotNullFromProvides(HelpCentreCoreModule.INSTANCE.provideHelpCentreConfiguration(featureFlagChecker, helpCentreContactFeature, country, countryEnvironment, connectivityChecker, networkConfig, sessionProvider, appPreferences));
  }
}
