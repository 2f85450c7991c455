/*
 * Builds HideZalleFenLoggedUseCase from a ZalleFenStateManager and a BravaNiaTracker, holding one
 * provider for each and resolving both, in createInstance order, on every get(). Unlike
 * LoggerFactory2, whose HideZalleFenUseCase takes only the state manager, this variant also
 * receives the tracker.
 */
package velrevo;

import zallefen.logging.BravaNiaTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CacheFactory implements Factory<HideZalleFenLoggedUseCase> {
    private final Provider<ZalleFenStateManager> zalleFenStateManagerProvider;
    /**
     * Tracker provider, resolved after the state manager in get().
     */
    private final Provider<BravaNiaTracker> bravaNiaTrackerProvider;

    public CacheFactory(Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                        Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        // Providers are stored unresolved; nothing is created until get() runs.
        this.zalleFenStateManagerProvider = zalleFenStateManagerProvider;
        this.bravaNiaTrackerProvider = bravaNiaTrackerProvider;
    }

    @Override
    public HideZalleFenLoggedUseCase get() {
        // Both providers are resolved on each call, so every get() returns a new
        // HideZalleFenLoggedUseCase.
        return createInstance(
                zalleFenStateManagerProvider.get(),
                bravaNiaTrackerProvider.get());
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static CacheFactory create(Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                                      Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        return new CacheFactory(
                zalleFenStateManagerProvider,
                bravaNiaTrackerProvider);
    }

    /**
     * Takes the ZalleFenStateManager, then the BravaNiaTracker.
     * The order must match the use case constructor.
     */
    public static HideZalleFenLoggedUseCase createInstance(ZalleFenStateManager zalleFenStateManager,
                                                               BravaNiaTracker bravaNiaTracker) {
        return new HideZalleFenLoggedUseCase(
                zalleFenStateManager,
                bravaNiaTracker);
    }
}
