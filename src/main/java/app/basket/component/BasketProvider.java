/*
 * Produces ExperimentPreferences from an ExperimentManager by calling
 * ExperimentModule.INSTANCE.createFeature and passing the result through
 * FactoryUtils.checkNotNullFromProvides. get fetches the manager from its Provider on every call,
 * so each call asks createFeature again. provideBasket is static, so BasketComponent calls it
 * directly with an already resolved manager.
 */
package app.basket.component;

import app.experiment.ExperimentManager;

import app.flags.ExperimentPreferences;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

import javax.inject.Provider;

public final class BasketProvider implements Factory<ExperimentPreferences> {
  private final Provider<ExperimentManager> experimentManagerProvider;

  public BasketProvider(Provider<ExperimentManager> experimentManagerProvider) {
    this.experimentManagerProvider = experimentManagerProvider;
  }

  @Override
  public ExperimentPreferences get() {
    return provideBasket(experimentManagerProvider.get());
  }

  public static ExperimentPreferences provideBasket(ExperimentManager experimentManager) {
    return FactoryUtils.checkNotNullFromProvides(
        ExperimentModule.INSTANCE.createFeature(experimentManager));
  }
}
