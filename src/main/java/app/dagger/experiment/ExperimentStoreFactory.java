package app.dagger.experiment;

import android.content.SharedPreferences;

import com.renvalio.experiment.ExperimentsRepository;

import mb0.a_2;

import na0.e_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExperimentStoreFactory implements e_2<ExperimentRefreshInterceptor> {
  private final a_2<SharedPreferences> sharedPreferencesProvider;

  private final a_2<ExperimentsRepository> experimentsRepositoryProvider;

  public ExperimentStoreFactory(a_2<SharedPreferences> sharedPreferencesProvider,
      a_2<ExperimentsRepository> experimentsRepositoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.experimentsRepositoryProvider = experimentsRepositoryProvider;
  }

  // Only SharedPreferences is resolved here. The repository provider itself is passed on, so the
  // interceptor decides when, or whether, to call get() on it.
  @Override
  public ExperimentRefreshInterceptor get() {
    return provide(sharedPreferencesProvider.get(), experimentsRepositoryProvider);
  }

  public static ExperimentStoreFactory create(a_2<SharedPreferences> sharedPreferencesProvider,
      a_2<ExperimentsRepository> experimentsRepositoryProvider) {
    return new ExperimentStoreFactory(sharedPreferencesProvider, experimentsRepositoryProvider);
  }

  // Takes the provider, not an ExperimentsRepository, so passing a resolved instance would not
  // compile.
  public static ExperimentRefreshInterceptor provide(SharedPreferences sharedPreferences,
      a_2<ExperimentsRepository> experimentsRepository) {
    return new ExperimentRefreshInterceptor(sharedPreferences, experimentsRepository);
  }
}
