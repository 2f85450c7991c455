/*
 * Dagger factory that returns a new ExperimentsMapper on every get call, while create always hands
 * back one shared factory built lazily by the nested holder class.
 */
package com.renvalio.experiment;

import dagger.internal.Factory;

public final class ApiClientProvider implements Factory<ExperimentsMapper> {
  public static ApiClientProvider create() {
    return ApiClientProviderHolder.INSTANCE;
  }

  public static ExperimentsMapper newInstance() {
    return new ExperimentsMapper();
  }

  @Override
  public ExperimentsMapper get() {
    return newInstance();
  }

  private static final class ApiClientProviderHolder {
    private static final ApiClientProvider INSTANCE = new ApiClientProvider();
  }
}
