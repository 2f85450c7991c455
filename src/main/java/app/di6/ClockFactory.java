/*
 * Provides ActionSource from IdentifierModule.INSTANCE.createIdGenerator with no inputs, so a
 * single shared ClockFactory serves every caller of create().
 */
package app.di6;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import session.ActionSource;

public final class ClockFactory implements Factory<ActionSource> {
    @Override
    public ActionSource get() {
        return provideClock();
    }

    public static ClockFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ActionSource provideClock() {
        return Preconditions.checkNotNullFromProvides(IdentifierModule.INSTANCE.createIdGenerator());
    }

    /**
     * This holder class is loaded on the first call to create(). JVM class initialization then
     * creates the single instance exactly once, even under concurrent calls.
     */
    private static final class InstanceHolder {
        private static final ClockFactory INSTANCE = new ClockFactory();
    }
}
