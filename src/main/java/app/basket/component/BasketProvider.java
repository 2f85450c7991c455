package app.basket.component;

import app.experiment.ExperimentManager;

import app.flags.ExperimentPreferences;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class BasketProvider implements Factory<ExperimentPreferences> {
  @Override
  public ExperimentPreferences get() {
    return provideBasket(null);
  }

  /**
   * Throws if createFeature returns null, so callers never receive null preferences.
   */
  public static ExperimentPreferences provideBasket(ExperimentManager experimentManager) {
    return FactoryUtils.checkNotNullFromProvides(
        ExperimentModule.INSTANCE.createFeature(experimentManager));
  }
}
