/*
 * Dagger factory that builds a new ExperimentsResponseTransformer on each get call from an
 * ExperimentsMapper and an ApiExperimentsValidator, both taken from their providers at call time.
 */
package com.renvalio.experiment;

import app.dagger.experiment.ApiExperimentsValidator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ExperimentsApiClientProvider implements Factory<ExperimentsResponseTransformer> {
  private final Provider<ExperimentsMapper> experimentsMapperProvider;

  private final Provider<ApiExperimentsValidator> apiExperimentsValidatorProvider;

  public ExperimentsApiClientProvider(Provider<ExperimentsMapper> experimentsMapperProvider,
      Provider<ApiExperimentsValidator> apiExperimentsValidatorProvider) {
    this.experimentsMapperProvider = experimentsMapperProvider;
    this.apiExperimentsValidatorProvider = apiExperimentsValidatorProvider;
  }

  @Override
  public ExperimentsResponseTransformer get() {
    return newInstance(experimentsMapperProvider.get(), apiExperimentsValidatorProvider.get());
  }

  public static ExperimentsApiClientProvider create(
      Provider<ExperimentsMapper> experimentsMapperProvider, Provider<ApiExperimentsValidator> apiExperimentsValidatorProvider) {
    return new ExperimentsApiClientProvider(experimentsMapperProvider, apiExperimentsValidatorProvider);
  }

  /**
   * The parameter named api receives the mapper and the one named client receives the validator;
   * they are passed in that order to the ExperimentsResponseTransformer constructor.
   */
  public static ExperimentsResponseTransformer newInstance(ExperimentsMapper api,
      ApiExperimentsValidator client) {
    return new ExperimentsResponseTransformer(api, client);
  }
}
