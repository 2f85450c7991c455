package app.di6;

import app.config.Country;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import money.MoneyFormatter;

/**
 * Supplies MoneyFormatter built from a Country, which is resolved fresh on each get().
 */
public final class MenuFactory implements Factory<MoneyFormatter> {
    private final UtilitiesModule module;
    private final Provider<Country> settingsProvider;

    public MenuFactory(UtilitiesModule module, Provider<Country> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public MoneyFormatter get() {
        return provideMenu(module, settingsProvider.get());
    }

    public static MenuFactory create(UtilitiesModule module, Provider<Country> settingsProvider) {
        return new MenuFactory(module, settingsProvider);
    }

    /**
     * A null result from the module throws NullPointerException.
     */
    public static MoneyFormatter provideMenu(UtilitiesModule module, Country settings) {
        return Preconditions.checkNotNullFromProvides(module.createTenantHeaderProvider(settings));
    }
}
