/*
 * Supplies a java.time.Clock by passing a HelpCentreContract to
 * HelpCentreServiceModule.provideClock; get pulls the contract from its provider before each call.
 */
package app.dagger.helpcentre;

import app.helpcentre.presenter.HelpCentreContract;

import java.time.Clock;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ClockFactory implements Factory<Clock> {
  private final Provider<HelpCentreContract> helpCentreContractProvider;

  public ClockFactory(Provider<HelpCentreContract> helpCentreContractProvider) {
    this.helpCentreContractProvider = helpCentreContractProvider;
  }

  @Override
  public Clock get() {
    return provide(helpCentreContractProvider.get());
  }

  public static ClockFactory create(Provider<HelpCentreContract> helpCentreContractProvider) {
    return new ClockFactory(helpCentreContractProvider);
  }

  public static Clock provide(HelpCentreContract helpCentreContract) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a Clock
    // handed out here is never null.
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideClock(helpCentreContract));
  }
}
