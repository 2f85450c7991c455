package app.features2;

import app.config.Country;

import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new experiment from the current FeatureFactory and Country.
 * FeatureFlagFactory does the same for HelpcentreGuidingAutomationTopExperiment.
 */
@SuppressWarnings("unchecked")
public final class ExperimentFactory implements Factory<HelpcentreGuidingAutomationTopExp2Experiment> {
  private final Provider<Feature2.FeatureFactory> stateProvider;

  private final Provider<Country> configProvider;

  public ExperimentFactory(Provider<Feature2.FeatureFactory> stateProvider,
      Provider<Country> configProvider) {
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
  }

  public static ExperimentFactory create(Provider<Feature2.FeatureFactory> stateProvider,
      Provider<Country> configProvider) {
    return new ExperimentFactory(stateProvider, configProvider);
  }

  /**
   * Argument order follows the experiment constructor: feature factory first, country second.
   */
  public static HelpcentreGuidingAutomationTopExp2Experiment newInstance(
      Feature2.FeatureFactory state, Country config) {
    return new HelpcentreGuidingAutomationTopExp2Experiment(state, config);
  }

  @Override
  public HelpcentreGuidingAutomationTopExp2Experiment get() {
    return newInstance(stateProvider.get(), configProvider.get());
  }
}
