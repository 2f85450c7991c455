/*
 * Produces a HelpCentreDisplayRenderer from HelpCentreAnalytics, a Clock and an
 * OrdersTimeBandsPostOrderFeature through HelpCentreServiceModule.provideOrderTimeBands. The three
 * arrive only through provide because get always throws AssertionError, and a null result raises
 * NullPointerException.
 */
package app.dagger.helpcentre;

import analytics.help.HelpCentreAnalytics;

import app.features2.OrdersTimeBandsPostOrderFeature;

import helpcentre.ui.HelpCentreDisplayRenderer;

import java.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreUseCaseFactory implements Factory<HelpCentreDisplayRenderer> {
  @Override
  public HelpCentreDisplayRenderer get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  public static HelpCentreDisplayRenderer provide(HelpCentreAnalytics helpCentreTracker,
      Clock clock, OrdersTimeBandsPostOrderFeature orderListFeature) {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideOrderTimeBands(helpCentreTracker, clock, orderListFeature));
  }
}
