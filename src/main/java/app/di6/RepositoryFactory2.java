/*
 * Supplies the CrashReporter that CrashModule.createCrashlyticsSdk builds from AppPreferences. The
 * module is kept as a field, and the preferences are resolved on each get().
 */
package app.di6;

import app.logging2.CrashReporter;
import app.prefs.AppPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory2 implements Factory<CrashReporter> {

    private final CrashModule module;
    private final Provider<AppPreferences> appPreferencesProvider;

    public RepositoryFactory2(CrashModule crashModule, Provider<AppPreferences> appPreferencesProvider) {
        this.module = crashModule;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static RepositoryFactory2 create(CrashModule crashModule, Provider<AppPreferences> appPreferencesProvider) {
        return new RepositoryFactory2(crashModule, appPreferencesProvider);
    }

    public static CrashReporter provideRepository(CrashModule crashModule, AppPreferences appPreferences) {
        return Preconditions.checkNotNullFromProvides(crashModule.createCrashlyticsSdk(appPreferences));
    }

    @Override
    public CrashReporter get() {
        return provideRepository(this.module, this.appPreferencesProvider.get());
    }
}
