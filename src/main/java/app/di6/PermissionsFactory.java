/*
 * Produces BasketRepository from the Application through CrashModule.createAppDataDeleter. get()
 * fetches the Application from its Provider and passes it to providePermissions, which rejects a
 * null result. MenuRepositoryFactory takes this BasketRepository type as an input.
 */
package app.di6;

import android.app.Application;
import app.crashlog.BasketRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsFactory implements Factory<BasketRepository> {
    private final CrashModule module;
    private final Provider<Application> applicationProvider;

    public PermissionsFactory(CrashModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BasketRepository get() {
        // Each call asks the Provider and the module again; nothing is held here.
        return providePermissions(module, applicationProvider.get());
    }

    public static PermissionsFactory create(CrashModule module, Provider<Application> applicationProvider) {
        return new PermissionsFactory(module, applicationProvider);
    }

    public static BasketRepository providePermissions(CrashModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.createAppDataDeleter(application));
    }
}
