/*
 * Static entry point that builds the LegacyLocationDatabaseMigrator by forwarding its dependencies
 * to AppModule.provideBasketRepository.
 */
package app.di3;

import android.app.Application;
import app.config.Country;
import app.crashlog.CrashReporter;
import app.prefs.AppPreferences;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import app.recentsearch.RecentSearchRepository;
import recentsearch2.LegacyLocationDatabaseMigrator;

public abstract class BasketRepositoryFactory implements Factory<LegacyLocationDatabaseMigrator> {
    /**
     * Arguments are forwarded in the order received. There is no dispatcher parameter;
     * provideBasketRepository supplies DefaultDispatchers.instance itself.
     */
    public static LegacyLocationDatabaseMigrator provide(AppModule appModule, Application application, RecentSearchRepository recentSearchRepository, AppPreferences appPreferences, CrashReporter crashReporter, Country country) {
        return FactoryUtils.checkProvidedNotNull(appModule.provideBasketRepository(application, recentSearchRepository, appPreferences, crashReporter, country));
    }
}
