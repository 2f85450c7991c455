/*
 * Static entry point that gets an AnalyticsConfig for a country from
 * AppModule.provideExperimentProvider.
 */
package app.di3;

import app.analytics4.AnalyticsConfig;
import app.config.Country;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class ExperimentProviderFactory implements Factory<AnalyticsConfig> {
    public static AnalyticsConfig provide(AppModule appModule, Country country) {
        return FactoryUtils.checkProvidedNotNull(appModule.provideExperimentProvider(country));
    }
}
