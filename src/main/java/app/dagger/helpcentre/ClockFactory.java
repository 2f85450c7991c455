package app.dagger.helpcentre;

import app.helpcentre.presenter.HelpCentreContract;

import java.time.Clock;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class ClockFactory implements e_2<Clock> {
  private final a_2<HelpCentreContract> helpCentreContractProvider;

  public ClockFactory(a_2<HelpCentreContract> helpCentreContractProvider) {
    this.helpCentreContractProvider = helpCentreContractProvider;
  }

  /**
   * The Clock comes from provideClock with the contract. Each get() resolves the contract and
   * calls it again.
   */
  @Override
  public Clock get() {
    return provide(helpCentreContractProvider.get());
  }

  public static ClockFactory create(a_2<HelpCentreContract> helpCentreContractProvider) {
    return new ClockFactory(helpCentreContractProvider);
  }

  public static Clock provide(HelpCentreContract helpCentreContract) {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideClock(helpCentreContract));
  }
}
