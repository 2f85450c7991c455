/*
 * Builds EnvironmentResolver only through the static provideConfig, which passes DebugPreferences
 * to ConfigurationModule2.createDebugConfiguration and rejects a null result. get() throws
 * UnsupportedOperationException, and the class has no create() and no fields.
 */
package app.di6;

import app.config.EnvironmentResolver;
import app.prefs.DebugPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<EnvironmentResolver> {
    @Override
    public EnvironmentResolver get() {
        throw new UnsupportedOperationException();
    }

    public static EnvironmentResolver provideConfig(ConfigurationModule2 module, DebugPreferences debugPreferences) {
        return Preconditions.checkNotNullFromProvides(module.createDebugConfiguration(debugPreferences));
    }
}
