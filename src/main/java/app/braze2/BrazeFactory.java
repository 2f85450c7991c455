/*
 * Produces the Braze instance: each get() resolves the Application from its provider and hands it
 * to provideBraze, which asks BrazeModule for the instance and rejects null. Whether repeated
 * calls share one Braze is up to the module.
 */
package app.braze2;

import android.app.Application;

import com.braze.Braze;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * Factory providing the {@link Braze} instance from {@link BrazeModule}.
 */
public final class BrazeFactory implements Factory<Braze> {
    private final BrazeModule module;

    /**
     * Resolved inside get(), not in the constructor.
     */
    private final Provider<Application> applicationProvider;

    public BrazeFactory(BrazeModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Braze get() {
        return provideBraze(module, applicationProvider.get());
    }

    public static BrazeFactory create(BrazeModule module,
                                      Provider<Application> applicationProvider) {
        return new BrazeFactory(module, applicationProvider);
    }

    public static Braze provideBraze(BrazeModule instance, Application application) {
        // A null result from the module throws here.
        return Preconditions.checkNotNullFromProvides(instance.provideBrazeInstance(application));
    }
}
