package velrevo;

import zallefen.logging.BravaNiaTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<ZalleFenEventHandler> {
    private final Provider<ZalleFenStateManager> zalleFenStateManagerProvider;
    private final Provider<BravaNiaTracker> bravaNiaTrackerProvider;

    public RepositoryFactory(Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                             Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        this.zalleFenStateManagerProvider = zalleFenStateManagerProvider;
        this.bravaNiaTrackerProvider = bravaNiaTrackerProvider;
    }

    @Override
    public ZalleFenEventHandler get() {
        // Both providers are resolved on every call, so each get() returns a new
        // ZalleFenEventHandler. Any sharing of the state manager comes from its provider.
        return createInstance(
                zalleFenStateManagerProvider.get(),
                bravaNiaTrackerProvider.get());
    }

    public static RepositoryFactory create(Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                                           Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        return new RepositoryFactory(
                zalleFenStateManagerProvider,
                bravaNiaTrackerProvider);
    }

    /**
     * Takes the ZalleFenStateManager, then the
     * BravaNiaTracker. The order must match the handler constructor.
     */
    public static ZalleFenEventHandler createInstance(ZalleFenStateManager zalleFenStateManager,
                                                          BravaNiaTracker bravaNiaTracker) {
        return new ZalleFenEventHandler(
                zalleFenStateManager,
                bravaNiaTracker);
    }
}
