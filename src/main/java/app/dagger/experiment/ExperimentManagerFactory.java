/*
 * Builds an ApiExperimentsValidator around one ApiExperimentValidator taken from the stored
 * provider; each get repeats both steps, so whether the inner validator is shared depends on that
 * provider.
 */
package app.dagger.experiment;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExperimentManagerFactory implements Factory<ApiExperimentsValidator> {
  private final Provider<ApiExperimentValidator> apiExperimentValidatorProvider;

  public ExperimentManagerFactory(Provider<ApiExperimentValidator> apiExperimentValidatorProvider) {
    this.apiExperimentValidatorProvider = apiExperimentValidatorProvider;
  }

  @Override
  public ApiExperimentsValidator get() {
    return provide(apiExperimentValidatorProvider.get());
  }

  public static ExperimentManagerFactory create(
      Provider<ApiExperimentValidator> apiExperimentValidatorProvider) {
    return new ExperimentManagerFactory(apiExperimentValidatorProvider);
  }

  // Usable without a factory object when the caller already holds the validator.
  public static ApiExperimentsValidator provide(ApiExperimentValidator apiExperimentValidator) {
    return new ApiExperimentsValidator(apiExperimentValidator);
  }
}
