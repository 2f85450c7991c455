package app.dagger.helpcentre;

import analytics.help.HelpCentreAnalytics;

import app.features2.OrdersTimeBandsPostOrderFeature;

import helpcentre.ui.HelpCentreDisplayRenderer;

import java.time.Clock;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreUseCaseFactory implements e_2<HelpCentreDisplayRenderer> {
  /**
   * Always throws. The tracker, Clock and feature must be passed to provide().
   */
  @Override
  public HelpCentreDisplayRenderer get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  /**
   * Argument order follows provideOrderTimeBands.
   */
  public static HelpCentreDisplayRenderer provide(HelpCentreAnalytics helpCentreTracker,
      Clock clock, OrdersTimeBandsPostOrderFeature orderListFeature) {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideOrderTimeBands(helpCentreTracker, clock, orderListFeature));
  }
}
