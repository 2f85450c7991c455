/*
 * Creates an ExperimentRefreshInterceptor from SharedPreferences and a source of
 * ExperimentsRepository. The constructor or create stores both providers, and each get builds a
 * fresh interceptor.
 */
package app.dagger.experiment;

import android.content.SharedPreferences;

import com.renvalio.experiment.ExperimentsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExperimentStoreFactory implements Factory<ExperimentRefreshInterceptor> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ExperimentsRepository> experimentsRepositoryProvider;

  public ExperimentStoreFactory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ExperimentsRepository> experimentsRepositoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.experimentsRepositoryProvider = experimentsRepositoryProvider;
  }

  @Override
  public ExperimentRefreshInterceptor get() {
    // SharedPreferences is resolved now, but the repository Provider itself is passed on, so
    // building the interceptor obtains no ExperimentsRepository; when one is fetched is up to the
    // interceptor.
    return provide(sharedPreferencesProvider.get(), experimentsRepositoryProvider);
  }

  public static ExperimentStoreFactory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ExperimentsRepository> experimentsRepositoryProvider) {
    return new ExperimentStoreFactory(sharedPreferencesProvider, experimentsRepositoryProvider);
  }

  // The second argument is a Provider, not an instance, so a direct caller must also hand over a
  // provider rather than a ready repository.
  public static ExperimentRefreshInterceptor provide(SharedPreferences sharedPreferences,
      Provider<ExperimentsRepository> experimentsRepository) {
    return new ExperimentRefreshInterceptor(sharedPreferences, experimentsRepository);
  }
}
