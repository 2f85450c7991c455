/*
 * Dagger factory for the confirm screen's view model over three providers: the country-switch use
 * case, the confirm configuration and the screen tracker. Each get() resolves all three, in that
 * order, and passes the results to the view model's constructor. The factory keeps no view model
 * between calls, and create and the constructor build it the same way.
 */
package dalvetro.confirm;

import app.country2.SwitchCountryUseCase;
import app.store.ConfirmScreenTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

import model.ConfirmConfiguration;

/** Builds a new ConfirmViewModel on each get(). */
public final class ConfirmViewModelProvider implements Factory<ConfirmViewModel> {
  private final Provider<SwitchCountryUseCase> switchCountryUseCase;
  private final Provider<ConfirmConfiguration> configuration;
  private final Provider<ConfirmScreenTracker> tracker;

  public ConfirmViewModelProvider(Provider<SwitchCountryUseCase> switchCountryUseCase,
      Provider<ConfirmConfiguration> configuration, Provider<ConfirmScreenTracker> tracker) {
    this.switchCountryUseCase = switchCountryUseCase;
    this.configuration = configuration;
    this.tracker = tracker;
  }

  @Override
  public ConfirmViewModel get() {
    return new ConfirmViewModel(switchCountryUseCase.get(), configuration.get(), tracker.get());
  }

  public static ConfirmViewModelProvider create(Provider<SwitchCountryUseCase> switchCountryUseCase,
      Provider<ConfirmConfiguration> configuration, Provider<ConfirmScreenTracker> tracker) {
    return new ConfirmViewModelProvider(switchCountryUseCase, configuration, tracker);
  }
}
