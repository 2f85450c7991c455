/*
 * Supplies a FeatureFlagChecker from ConfigurationModule.INSTANCE.provideFeatureConfiguration,
 * using the Country and the Application resolved from providers on each get().
 */
package app.di6;

import android.app.Application;

import app.config.Country;
import app.dagger.order.FeatureFlagChecker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureFlagCheckerFactory implements Factory<FeatureFlagChecker> {
  private final Provider<Country> countryProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Takes the Country provider first and the Application provider second, the reverse of
   * AccountKeysProviderFactory. Because the two types differ, a swap will not compile.
   */
  public FeatureFlagCheckerFactory(Provider<Country> countryProvider,
      Provider<Application> applicationProvider) {
    this.countryProvider = countryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeatureFlagChecker get() {
    return provideConfig(countryProvider.get(), applicationProvider.get());
  }

  public static FeatureFlagCheckerFactory create(Provider<Country> countryProvider,
      Provider<Application> applicationProvider) {
    return new FeatureFlagCheckerFactory(countryProvider, applicationProvider);
  }

  /**
   * A null from the module throws NullPointerException rather than being returned.
   */
  public static FeatureFlagChecker provideConfig(Country countryConfiguration,
      Application application) {
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideFeatureConfiguration(countryConfiguration, application));
  }
}
