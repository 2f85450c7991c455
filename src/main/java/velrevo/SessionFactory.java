package velrevo;

import zallefen.logging.BravaNiaTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<ZalleFenReloadHandler> {
    private final Provider<ZalleFenStateManager> zalleFenStateManagerProvider;
    private final Provider<BravaNiaTracker> bravaNiaTrackerProvider;

    public SessionFactory(Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                          Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        this.zalleFenStateManagerProvider = zalleFenStateManagerProvider;
        this.bravaNiaTrackerProvider = bravaNiaTrackerProvider;
    }

    @Override
    public ZalleFenReloadHandler get() {
        // Resolves both providers on every call, so each get() builds a separate
        // ZalleFenReloadHandler. Whether the state manager is shared depends on how its
        // provider is scoped.
        return createInstance(
                zalleFenStateManagerProvider.get(),
                bravaNiaTrackerProvider.get());
    }

    public static SessionFactory create(Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                                        Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        return new SessionFactory(
                zalleFenStateManagerProvider,
                bravaNiaTrackerProvider);
    }

    /**
     * Takes the ZalleFenStateManager, then the BravaNiaTracker.
     * Keep this order in step with the handler constructor.
     */
    public static ZalleFenReloadHandler createInstance(ZalleFenStateManager zalleFenStateManager,
                                                           BravaNiaTracker bravaNiaTracker) {
        return new ZalleFenReloadHandler(
                zalleFenStateManager,
                bravaNiaTracker);
    }
}
