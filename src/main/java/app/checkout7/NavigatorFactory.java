/*
 * Turns app preferences into a SessionCounter. get() reads AppPreferences from its provider,
 * passes them to CheckoutModule.providePreferencesRepository and checks the result with
 * checkNotNullFromProvides. The provider is fixed when create() or the constructor runs.
 */
package app.checkout7;

import app.prefs.AppPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import app.payments.events.SessionCounter;

public final class NavigatorFactory implements Factory<SessionCounter> {
    private final Provider<AppPreferences> appPreferencesProvider;

    public NavigatorFactory(Provider<AppPreferences> appPreferencesProvider) {
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static NavigatorFactory create(Provider<AppPreferences> theme) {
        return new NavigatorFactory(theme);
    }

    public static SessionCounter provideNavigator(AppPreferences theme) {
        return FactoryUtils.checkNotNullFromProvides(CheckoutModule.providePreferencesRepository(theme));
    }

    @Override
    public SessionCounter get() {
        return provideNavigator(appPreferencesProvider.get());
    }
}
