/*
 * Dagger factory that builds a new ExperimentsRepository on each get call from the remote source
 * and SharedPreferences supplied by its providers.
 */
package com.renvalio.experiment;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ExperimentsRepositoryProvider implements Factory<ExperimentsRepository> {
  private final Provider<ExperimentsSourceProvider> remoteSourceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ExperimentsRepositoryProvider(Provider<ExperimentsSourceProvider> remoteSourceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ExperimentsRepository get() {
    // Each call yields a separate repository with its own empty memory cache; only the shared
    // preferences link them.
    return newInstance(remoteSourceProvider.get(), preferencesProvider.get());
  }

  public static ExperimentsRepositoryProvider create(
      Provider<ExperimentsSourceProvider> remoteSourceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ExperimentsRepositoryProvider(remoteSourceProvider, preferencesProvider);
  }

  public static ExperimentsRepository newInstance(ExperimentsSourceProvider remoteSource,
      SharedPreferences preferences) {
    // Uses the two-argument constructor, which gives the repository a fresh HashMap as its
    // in-memory cache.
    return new ExperimentsRepository(remoteSource, preferences);
  }
}
