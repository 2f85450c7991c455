package velrevo;

import zallefen.logging.BravaNiaTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StoreFactory implements Factory<OpenBasketBottomSheetUseCase> {
    private final Provider<ZalleFenStateManager> storeProvider;
    private final Provider<BravaNiaTracker> walletProvider;

    public StoreFactory(Provider<ZalleFenStateManager> storeProvider,
                        Provider<BravaNiaTracker> walletProvider) {
        this.storeProvider = storeProvider;
        this.walletProvider = walletProvider;
    }

    @Override
    public OpenBasketBottomSheetUseCase get() {
        // Each get() resolves both providers and builds a new OpenBasketBottomSheetUseCase. No
        // instance is kept here.
        return createInstance(
                storeProvider.get(),
                walletProvider.get());
    }

    public static StoreFactory create(Provider<ZalleFenStateManager> storeProvider,
                                      Provider<BravaNiaTracker> walletProvider) {
        return new StoreFactory(
                storeProvider,
                walletProvider);
    }

    /**
     * storeProvider is the ZalleFenStateManager and walletProvider the BravaNiaTracker.
     * The order must match the use case constructor.
     */
    public static OpenBasketBottomSheetUseCase createInstance(ZalleFenStateManager storeProvider,
                                                              BravaNiaTracker walletProvider) {
        return new OpenBasketBottomSheetUseCase(
                storeProvider,
                walletProvider);
    }
}
