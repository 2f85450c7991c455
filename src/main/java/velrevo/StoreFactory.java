/*
 * Builds OpenBasketBottomSheetUseCase from a ZalleFenStateManager and a BravaNiaTracker. The
 * providers are stored at construction, and each get() resolves both and passes them to
 * createInstance, so every call yields a new use case. Whether the state manager and tracker are
 * shared is up to how their providers are scoped.
 */
package velrevo;

import zallefen.logging.BravaNiaTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StoreFactory implements Factory<OpenBasketBottomSheetUseCase> {
    private final Provider<ZalleFenStateManager> zalleFenStateManagerProvider;
    private final Provider<BravaNiaTracker> bravaNiaTrackerProvider;

    public StoreFactory(Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                        Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        this.zalleFenStateManagerProvider = zalleFenStateManagerProvider;
        this.bravaNiaTrackerProvider = bravaNiaTrackerProvider;
    }

    @Override
    public OpenBasketBottomSheetUseCase get() {
        // Left-to-right argument evaluation resolves the state manager first; if either provider
        // throws, no use case is built.
        return createInstance(
                zalleFenStateManagerProvider.get(),
                bravaNiaTrackerProvider.get());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static StoreFactory create(Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                                      Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        return new StoreFactory(
                zalleFenStateManagerProvider,
                bravaNiaTrackerProvider);
    }

    /**
     * Takes the ZalleFenStateManager, then the BravaNiaTracker.
     * The order must match the use case constructor.
     */
    public static OpenBasketBottomSheetUseCase createInstance(ZalleFenStateManager zalleFenStateManager,
                                                              BravaNiaTracker bravaNiaTracker) {
        return new OpenBasketBottomSheetUseCase(
                zalleFenStateManager,
                bravaNiaTracker);
    }
}
