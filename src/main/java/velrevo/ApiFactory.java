package velrevo;

import app.zallefen.ZalleFenRepository;

import app.geo.SavedAddressRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies ShowZalleFenUseCase2, which, unlike ShowZalleFenUseCase, also needs the basket
 * repository and saved addresses.
 */
public final class ApiFactory implements Factory<ShowZalleFenUseCase2> {
    private final Provider<ZalleFenRepository> tokenProvider;
    private final Provider<ZalleFenStateManager> cacheProvider;
    private final Provider<SavedAddressRepository> httpProvider;

    public ApiFactory(Provider<ZalleFenRepository> tokenProvider,
                      Provider<ZalleFenStateManager> cacheProvider,
                      Provider<SavedAddressRepository> httpProvider) {
        this.tokenProvider = tokenProvider;
        this.cacheProvider = cacheProvider;
        this.httpProvider = httpProvider;
    }

    @Override
    public ShowZalleFenUseCase2 get() {
        // All three providers are resolved in argument order on every call, giving a new use case
        // each time.
        return createInstance(
                tokenProvider.get(),
                cacheProvider.get(),
                httpProvider.get());
    }

    public static ApiFactory create(Provider<ZalleFenRepository> tokenProvider,
                                    Provider<ZalleFenStateManager> cacheProvider,
                                    Provider<SavedAddressRepository> httpProvider) {
        return new ApiFactory(
                tokenProvider,
                cacheProvider,
                httpProvider);
    }

    /**
     * tokenProvider is the ZalleFenRepository, cacheProvider the ZalleFenStateManager and
     * httpProvider the SavedAddressRepository. Keep this order in step with the constructor.
     */
    public static ShowZalleFenUseCase2 createInstance(
            ZalleFenRepository tokenProvider,
            ZalleFenStateManager cacheProvider,
            SavedAddressRepository httpProvider) {
        return new ShowZalleFenUseCase2(
                tokenProvider,
                cacheProvider,
                httpProvider);
    }
}
