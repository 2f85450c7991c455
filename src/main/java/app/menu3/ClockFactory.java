/*
 * Supplies the Clock from ClockProvider, passing it through FactoryUtils.checkNonNullReturn before
 * returning it; get() delegates to provideClock.
 */
package app.menu3;

import java.time.Clock;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class ClockFactory implements Factory<Clock> {

    public static Clock provideClock() {
        return FactoryUtils.checkNonNullReturn(ClockProvider.INSTANCE.provideClock());
    }

    @Override
    public Clock get() {
        return provideClock();
    }
}
