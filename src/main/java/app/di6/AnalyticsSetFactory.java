/*
 * Static-only helper that asks ConfigurationModule2 for the set of CountryEnvironments for a given
 * Country and returns it through FactoryUtils.checkNotNull; it keeps no state.
 */
package app.di6;

import java.util.Set;

import app.config.Country;
import app.config2.CountryEnvironment;
import app.serviceinfo.FactoryUtils;

public final class AnalyticsSetFactory {
    public static Set<CountryEnvironment> provideAnalyticsSet(
            ConfigurationModule2 configurationModule, Country country) {
        return FactoryUtils.checkNotNull(configurationModule.createEnvironments(country));
    }
}
