package com.renvalio.experiment;

import app.dagger.experiment.ApiExperimentsValidator;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory that produces an ExperimentsResponseTransformer from a mapper and a validator.
 */
public final class ExperimentsApiClientProvider implements Factory<ExperimentsResponseTransformer> {
  private final Provider<ExperimentsMapper> apiProvider;

  private final Provider<ApiExperimentsValidator> clientProvider;

  public ExperimentsApiClientProvider(Provider<ExperimentsMapper> apiProvider,
      Provider<ApiExperimentsValidator> clientProvider) {
    this.apiProvider = apiProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ExperimentsResponseTransformer get() {
    // Builds a new transformer on each call from fresh provider instances.
    return newInstance(apiProvider.get(), clientProvider.get());
  }

  public static ExperimentsApiClientProvider create(
      Provider<ExperimentsMapper> apiProvider, Provider<ApiExperimentsValidator> clientProvider) {
    return new ExperimentsApiClientProvider(apiProvider, clientProvider);
  }

  public static ExperimentsResponseTransformer newInstance(ExperimentsMapper api,
      ApiExperimentsValidator client) {
    return new ExperimentsResponseTransformer(api, client);
  }
}
