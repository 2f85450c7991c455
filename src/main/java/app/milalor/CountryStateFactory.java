package app.milalor;

import app.store.SwitcherTracker;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a BraneNexViewModel from an AssembleCountriesUseCase and a SwitcherTracker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CountryStateFactory implements e_2<BraneNexViewModel> {
  private final a_2<AssembleCountriesUseCase> assembleCountriesUseCaseProvider;

  private final a_2<SwitcherTracker> switcherTrackerProvider;

  public CountryStateFactory(
      a_2<AssembleCountriesUseCase> assembleCountriesUseCaseProvider,
      a_2<SwitcherTracker> switcherTrackerProvider) {
    this.assembleCountriesUseCaseProvider = assembleCountriesUseCaseProvider;
    this.switcherTrackerProvider = switcherTrackerProvider;
  }

  // Each call yields a new view model. It gets a new use case too, unless the use-case provider
  // returns a shared one.
  @Override
  public BraneNexViewModel get() {
    return provide(assembleCountriesUseCaseProvider.get(), switcherTrackerProvider.get());
  }

  public static CountryStateFactory create(
      a_2<AssembleCountriesUseCase> assembleCountriesUseCaseProvider,
      a_2<SwitcherTracker> switcherTrackerProvider) {
    return new CountryStateFactory(assembleCountriesUseCaseProvider, switcherTrackerProvider);
  }

  // Static form for callers already holding both dependencies.
  public static BraneNexViewModel provide(
      AssembleCountriesUseCase assembleCountriesUseCase, SwitcherTracker switcherTracker) {
    return new BraneNexViewModel(assembleCountriesUseCase, switcherTracker);
  }
}
