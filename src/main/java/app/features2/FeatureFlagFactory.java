/*
 * Creates a HelpcentreGuidingAutomationTopExperiment from a Feature2.FeatureFactory and a Country.
 * get() pulls one value from each provider in that order and hands them to newInstance, which
 * calls the constructor, so every get() returns a new experiment. ExperimentFactory is the
 * matching factory for the Exp2 variant.
 */
package app.features2;

import app.config.Country;

import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FeatureFlagFactory implements Factory<HelpcentreGuidingAutomationTopExperiment> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  private final Provider<Country> countryProvider;

  public FeatureFlagFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider,
      Provider<Country> countryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
    this.countryProvider = countryProvider;
  }

  public static FeatureFlagFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider,
      Provider<Country> countryProvider) {
    return new FeatureFlagFactory(featureFactoryProvider, countryProvider);
  }

  public static HelpcentreGuidingAutomationTopExperiment newInstance(Feature2.FeatureFactory state,
      Country config) {
    // The feature factory is the first constructor argument and the country is the second, the
    // same order get() fetches them in.
    return new HelpcentreGuidingAutomationTopExperiment(state, config);
  }

  @Override
  public HelpcentreGuidingAutomationTopExperiment get() {
    return newInstance(featureFactoryProvider.get(), countryProvider.get());
  }
}
