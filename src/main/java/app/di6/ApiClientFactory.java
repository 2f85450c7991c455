/*
 * Provides a NightModeController by passing the Application to the ClockModule singleton's
 * provideClock and returning the result through FactoryUtils.checkNotNull.
 */
package app.di6;

import android.app.Application;

import app.theme.NightModeController;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class ApiClientFactory implements Factory<NightModeController> {
    private final Provider<Application> application;

    public ApiClientFactory(Provider<Application> application) {
        this.application = application;
    }

    @Override
    public NightModeController get() {
        // No module instance is held, because ClockModule is reached through its INSTANCE field;
        // only the Application provider is stored.
        return provideApiClient(application.get());
    }

    public static ApiClientFactory create(Provider<Application> application) {
        return new ApiClientFactory(application);
    }

    public static NightModeController provideApiClient(Application application) {
        return FactoryUtils.checkNotNull(ClockModule.INSTANCE.provideClock(application));
    }
}
