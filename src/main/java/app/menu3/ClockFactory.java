package app.menu3;

import java.time.Clock;

import na0.e_2;
import na0.h_2;

public final class ClockFactory implements e_2<Clock> {

    /**
     * Each call asks ClockProvider for the Clock; nothing is cached.
     */
    public static Clock provideClock() {
        return h_2.e(ClockProvider.INSTANCE.provideClock());
    }

    @Override
    public Clock get() {
        return provideClock();
    }
}
