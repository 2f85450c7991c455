/*
 * Hands out a new ApiExperimentValidator on every get or provide; the factory itself is one shared
 * object held by the nested holder class, which is created only when getInstance first runs.
 */
package app.dagger.experiment;

import dagger.internal.Factory;

@SuppressWarnings("rawtypes")
public final class ExperimentConfigFactory implements Factory<ApiExperimentValidator> {
  private static final class SingletonHolder {
    private static final ExperimentConfigFactory INSTANCE = new ExperimentConfigFactory();
  }

  @Override
  public ApiExperimentValidator get() {
    return provide();
  }

  public static ExperimentConfigFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static ApiExperimentValidator provide() {
    return new ApiExperimentValidator();
  }
}
