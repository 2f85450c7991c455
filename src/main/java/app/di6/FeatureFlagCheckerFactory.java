package app.di6;

import android.app.Application;

import app.config.Country;
import app.dagger.order.FeatureFlagChecker;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Country comes first and Application second, both here and in provideFeatureConfiguration.
 */
public final class FeatureFlagCheckerFactory implements e_2<FeatureFlagChecker> {
  private final a_2<Country> settingsProvider;

  private final a_2<Application> applicationProvider;

  public FeatureFlagCheckerFactory(a_2<Country> settingsProvider,
      a_2<Application> applicationProvider) {
    this.settingsProvider = settingsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeatureFlagChecker get() {
    // Country is resolved before Application. Both must be obtained before
    // ConfigurationModule.instance is called.
    return provideConfig(settingsProvider.get(), applicationProvider.get());
  }

  public static FeatureFlagCheckerFactory create(a_2<Country> settingsProvider,
      a_2<Application> applicationProvider) {
    return new FeatureFlagCheckerFactory(settingsProvider, applicationProvider);
  }

  public static FeatureFlagChecker provideConfig(Country countryConfiguration,
      Application application) {
    return h_2.e(ConfigurationModule.instance.provideFeatureConfiguration(countryConfiguration, application));
  }
}
