/*
 * Creates a HelpcentreGuidingAutomationTopExp2Experiment from a Feature2.FeatureFactory and a
 * Country. get() pulls one value from each provider, feature factory first, and newInstance passes
 * them to the constructor, so each get() builds a new experiment object. FeatureFlagFactory does
 * the same for HelpcentreGuidingAutomationTopExperiment.
 */
package app.features2;

import app.config.Country;

import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ExperimentFactory implements Factory<HelpcentreGuidingAutomationTopExp2Experiment> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  private final Provider<Country> countryProvider;

  public ExperimentFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider,
      Provider<Country> countryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
    this.countryProvider = countryProvider;
  }

  public static ExperimentFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider,
      Provider<Country> countryProvider) {
    return new ExperimentFactory(featureFactoryProvider, countryProvider);
  }

  public static HelpcentreGuidingAutomationTopExp2Experiment newInstance(
      Feature2.FeatureFactory state, Country config) {
    // The arguments go to the constructor in order, feature factory first and country second.
    // Swapping them would not compile, because the types differ.
    return new HelpcentreGuidingAutomationTopExp2Experiment(state, config);
  }

  @Override
  public HelpcentreGuidingAutomationTopExp2Experiment get() {
    return newInstance(featureFactoryProvider.get(), countryProvider.get());
  }
}
