package app.experiment;

import app.flags.ExperimentPreferences;

/** Sets the experiment preference factory of an OptimizelyPreferenceFragment (the debug Optimizely screen). */
public final class OptimizelyPreferenceFragmentInjector {
  public static void injectOptimizelyPreferenceFactory(OptimizelyPreferenceFragment instance, ExperimentPreferences preferences) {
    instance.optimizelyPreferenceFactory = preferences;
  }
}
