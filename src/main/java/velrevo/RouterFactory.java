package velrevo;

import zallefen.logging.BravaNiaTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RouterFactory implements Factory<NavigateToMenuUseCase> {
    private final Provider<ZalleFenStateManager> routerProvider;
    private final Provider<BravaNiaTracker> walletProvider;

    public RouterFactory(Provider<ZalleFenStateManager> routerProvider,
                         Provider<BravaNiaTracker> walletProvider) {
        this.routerProvider = routerProvider;
        this.walletProvider = walletProvider;
    }

    @Override
    public NavigateToMenuUseCase get() {
        // Each get() resolves both providers and builds a new NavigateToMenuUseCase. No instance
        // is kept here.
        return createInstance(
                routerProvider.get(),
                walletProvider.get());
    }

    public static RouterFactory create(Provider<ZalleFenStateManager> routerProvider,
                                       Provider<BravaNiaTracker> walletProvider) {
        return new RouterFactory(
                routerProvider,
                walletProvider);
    }

    /**
     * routerProvider is the ZalleFenStateManager and walletProvider the BravaNiaTracker.
     * The order must match the use case constructor.
     */
    public static NavigateToMenuUseCase createInstance(ZalleFenStateManager routerProvider,
                                                       BravaNiaTracker walletProvider) {
        return new NavigateToMenuUseCase(
                routerProvider,
                walletProvider);
    }
}
