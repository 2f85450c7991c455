/*
 * Builds NavigateToMenuUseCase from a ZalleFenStateManager and a BravaNiaTracker. Both providers
 * are kept at construction and resolved on every get(), so each call returns a new use case;
 * whether the state manager and tracker are shared depends on how their providers are scoped.
 */
package velrevo;

import zallefen.logging.BravaNiaTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RouterFactory implements Factory<NavigateToMenuUseCase> {
    private final Provider<ZalleFenStateManager> zalleFenStateManagerProvider;
    /**
     * Tracker provider, passed second to the use case.
     */
    private final Provider<BravaNiaTracker> bravaNiaTrackerProvider;

    public RouterFactory(Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                         Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        this.zalleFenStateManagerProvider = zalleFenStateManagerProvider;
        this.bravaNiaTrackerProvider = bravaNiaTrackerProvider;
    }

    @Override
    public NavigateToMenuUseCase get() {
        // The state manager is resolved before the tracker, matching the order createInstance
        // expects.
        return createInstance(
                zalleFenStateManagerProvider.get(),
                bravaNiaTrackerProvider.get());
    }

    /**
     * Interchangeable with the constructor and takes the providers in the same order.
     */
    public static RouterFactory create(Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                                       Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        return new RouterFactory(
                zalleFenStateManagerProvider,
                bravaNiaTrackerProvider);
    }

    /**
     * Takes the ZalleFenStateManager, then the BravaNiaTracker.
     * The order must match the use case constructor.
     */
    public static NavigateToMenuUseCase createInstance(ZalleFenStateManager zalleFenStateManager,
                                                       BravaNiaTracker bravaNiaTracker) {
        return new NavigateToMenuUseCase(
                zalleFenStateManager,
                bravaNiaTracker);
    }
}
