package app.dagger.experiment;

import mb0.a_2;

import na0.e_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExperimentManagerFactory implements e_2<ApiExperimentsValidator> {
  private final a_2<ApiExperimentValidator> apiExperimentValidatorProvider;

  public ExperimentManagerFactory(a_2<ApiExperimentValidator> apiExperimentValidatorProvider) {
    this.apiExperimentValidatorProvider = apiExperimentValidatorProvider;
  }

  // Resolves one ApiExperimentValidator per call and wraps it, giving a new
  // ApiExperimentsValidator each time.
  @Override
  public ApiExperimentsValidator get() {
    return provide(apiExperimentValidatorProvider.get());
  }

  public static ExperimentManagerFactory create(
      a_2<ApiExperimentValidator> apiExperimentValidatorProvider) {
    return new ExperimentManagerFactory(apiExperimentValidatorProvider);
  }

  // Note the plural type: the single validator is wrapped by ApiExperimentsValidator.
  public static ApiExperimentsValidator provide(ApiExperimentValidator apiExperimentValidator) {
    return new ApiExperimentsValidator(apiExperimentValidator);
  }
}
