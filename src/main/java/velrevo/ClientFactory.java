/*
 * Builds ClearZalleFenUseCase from a BasketRepository, a ZalleFenStateManager and a
 * BravaNiaTracker. One provider per dependency is kept at construction; get() resolves all three
 * and passes them to createInstance, so each call returns a new use case whose dependencies are
 * shared only as far as their providers are scoped. create and the constructor are
 * interchangeable.
 */
package velrevo;

import zallefen.logging.BravaNiaTracker;

import basket.repository.BasketRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies ClearZalleFenUseCase, which needs the basket repository, the state manager and the
 * tracker.
 */
public final class ClientFactory implements Factory<ClearZalleFenUseCase> {
    /**
     * Basket repository provider, first in every argument list of this class.
     */
    private final Provider<BasketRepository> basketRepositoryProvider;
    private final Provider<ZalleFenStateManager> zalleFenStateManagerProvider;
    private final Provider<BravaNiaTracker> bravaNiaTrackerProvider;

    public ClientFactory(Provider<BasketRepository> basketRepositoryProvider,
                         Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                         Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        this.basketRepositoryProvider = basketRepositoryProvider;
        this.zalleFenStateManagerProvider = zalleFenStateManagerProvider;
        this.bravaNiaTrackerProvider = bravaNiaTrackerProvider;
    }

    @Override
    public ClearZalleFenUseCase get() {
        // Resolves the basket repository, state manager and tracker in that order; if any provider
        // throws, the call stops before the use case is built.
        return createInstance(
                basketRepositoryProvider.get(),
                zalleFenStateManagerProvider.get(),
                bravaNiaTrackerProvider.get());
    }

    public static ClientFactory create(Provider<BasketRepository> basketRepositoryProvider,
                                       Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                                       Provider<BravaNiaTracker> bravaNiaTrackerProvider) {
        // Same result as the constructor.
        return new ClientFactory(
                basketRepositoryProvider,
                zalleFenStateManagerProvider,
                bravaNiaTrackerProvider);
    }

    /**
     * Takes the BasketRepository, the ZalleFenStateManager and the BravaNiaTracker, in that
     * order. Keep this order in step with the use case
     * constructor.
     */
    public static ClearZalleFenUseCase createInstance(BasketRepository basketRepository,
                                                          ZalleFenStateManager zalleFenStateManager,
                                                          BravaNiaTracker bravaNiaTracker) {
        return new ClearZalleFenUseCase(
                basketRepository,
                zalleFenStateManager,
                bravaNiaTracker);
    }
}
