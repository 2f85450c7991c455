/*
 * The constructor or create stores two providers; each get resolves them and constructs a new view
 * model directly, with no module call and no null check.
 */
package app.milalor;

import app.store.SwitcherTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a BraneNexViewModel from an AssembleCountriesUseCase and a SwitcherTracker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CountryStateFactory implements Factory<BraneNexViewModel> {
  // CheckoutStateFactory in this package is one factory that builds an AssembleCountriesUseCase,
  // so it can sit behind this provider.
  private final Provider<AssembleCountriesUseCase> assembleCountriesUseCaseProvider;

  private final Provider<SwitcherTracker> switcherTrackerProvider;

  public CountryStateFactory(
      Provider<AssembleCountriesUseCase> assembleCountriesUseCaseProvider,
      Provider<SwitcherTracker> switcherTrackerProvider) {
    this.assembleCountriesUseCaseProvider = assembleCountriesUseCaseProvider;
    this.switcherTrackerProvider = switcherTrackerProvider;
  }

  @Override
  public BraneNexViewModel get() {
    return provide(assembleCountriesUseCaseProvider.get(), switcherTrackerProvider.get());
  }

  public static CountryStateFactory create(
      Provider<AssembleCountriesUseCase> assembleCountriesUseCaseProvider,
      Provider<SwitcherTracker> switcherTrackerProvider) {
    return new CountryStateFactory(assembleCountriesUseCaseProvider, switcherTrackerProvider);
  }

  // Callers with ready instances can skip the providers; nothing here keeps the view model, so
  // each call returns a separate object.
  public static BraneNexViewModel provide(
      AssembleCountriesUseCase assembleCountriesUseCase, SwitcherTracker switcherTracker) {
    return new BraneNexViewModel(assembleCountriesUseCase, switcherTracker);
  }
}
