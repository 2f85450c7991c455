package app.di6;

import app.logging2.CrashReporter;
import app.prefs.AppPreferences;
import mb0.a_2;
import na0.e_2;
import na0.h_2;

/**
 * Supplies the CrashReporter from CrashModule.createCrashlyticsSdk. Nothing is cached here: every
 * get() reads AppPreferences again and calls the module again.
 */
public final class RepositoryFactory2 implements e_2<CrashReporter> {

    private final CrashModule module;
    private final a_2<AppPreferences> provider;

    public RepositoryFactory2(CrashModule crashModule, a_2<AppPreferences> appPreferencesProvider) {
        this.module = crashModule;
        this.provider = appPreferencesProvider;
    }

    public static RepositoryFactory2 create(CrashModule crashModule, a_2<AppPreferences> appPreferencesProvider) {
        return new RepositoryFactory2(crashModule, appPreferencesProvider);
    }

    public static CrashReporter provideRepository(CrashModule crashModule, AppPreferences appPreferences) {
        return h_2.e(crashModule.createCrashlyticsSdk(appPreferences));
    }

    @Override
    public CrashReporter get() {
        return provideRepository(this.module, this.provider.get());
    }
}
