/*
 * Produces MoneyFormatter for a Country. get() fetches the Country from its Provider and passes it
 * to provideMenu, which builds the formatter through UtilitiesModule.createTenantHeaderProvider
 * and rejects a null result.
 */
package app.di6;

import app.config.Country;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import money.MoneyFormatter;

public final class MenuFactory implements Factory<MoneyFormatter> {
    private final UtilitiesModule module;
    private final Provider<Country> countryProvider;

    public MenuFactory(UtilitiesModule module, Provider<Country> countryProvider) {
        this.module = module;
        this.countryProvider = countryProvider;
    }

    @Override
    public MoneyFormatter get() {
        // The Country is read on each call, so if the Provider later returns a different Country,
        // the next formatter is built for that one.
        return provideMenu(module, countryProvider.get());
    }

    public static MenuFactory create(UtilitiesModule module, Provider<Country> countryProvider) {
        return new MenuFactory(module, countryProvider);
    }

    public static MoneyFormatter provideMenu(UtilitiesModule module, Country country) {
        return Preconditions.checkNotNullFromProvides(module.createTenantHeaderProvider(country));
    }
}
