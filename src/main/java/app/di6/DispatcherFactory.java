/*
 * Provides SystemClock2 from ConfigurationModule2.createTimeProvider. With no inputs besides the
 * module, get() just forwards to provideDispatcher, which rejects a null result.
 */
package app.di6;

import app.crashlog.SystemClock2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DispatcherFactory implements Factory<SystemClock2> {
    private final ConfigurationModule2 module;

    public DispatcherFactory(ConfigurationModule2 module) {
        this.module = module;
    }

    @Override
    public SystemClock2 get() {
        // Each call goes back to the module; no instance is held here.
        return provideDispatcher(module);
    }

    public static DispatcherFactory create(ConfigurationModule2 module) {
        return new DispatcherFactory(module);
    }

    public static SystemClock2 provideDispatcher(ConfigurationModule2 module) {
        return Preconditions.checkNotNullFromProvides(module.createTimeProvider());
    }
}
