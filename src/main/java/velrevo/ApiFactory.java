/*
 * Builds ShowZalleFenUseCase2 from a ZalleFenRepository, a ZalleFenStateManager and a
 * SavedAddressRepository. The constructor, or create, keeps one provider for each; get() resolves
 * the three and hands them to createInstance, which calls the use case constructor. Every get()
 * thus returns a new use case, but whether the repositories and state manager are shared depends
 * on how their providers are scoped.
 */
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
    private final Provider<ZalleFenRepository> zalleFenRepositoryProvider;
    /**
     * The other velrevo factories take a provider of this same type, so with a scoped provider
     * these use cases can work on one shared state manager.
     */
    private final Provider<ZalleFenStateManager> zalleFenStateManagerProvider;
    private final Provider<SavedAddressRepository> savedAddressRepositoryProvider;

    public ApiFactory(Provider<ZalleFenRepository> zalleFenRepositoryProvider,
                      Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                      Provider<SavedAddressRepository> savedAddressRepositoryProvider) {
        this.zalleFenRepositoryProvider = zalleFenRepositoryProvider;
        this.zalleFenStateManagerProvider = zalleFenStateManagerProvider;
        this.savedAddressRepositoryProvider = savedAddressRepositoryProvider;
    }

    @Override
    public ShowZalleFenUseCase2 get() {
        // Resolved in constructor order: repository, then state manager, then saved addresses.
        return createInstance(
                zalleFenRepositoryProvider.get(),
                zalleFenStateManagerProvider.get(),
                savedAddressRepositoryProvider.get());
    }

    public static ApiFactory create(Provider<ZalleFenRepository> zalleFenRepositoryProvider,
                                    Provider<ZalleFenStateManager> zalleFenStateManagerProvider,
                                    Provider<SavedAddressRepository> savedAddressRepositoryProvider) {
        // Equivalent to the constructor.
        return new ApiFactory(
                zalleFenRepositoryProvider,
                zalleFenStateManagerProvider,
                savedAddressRepositoryProvider);
    }

    /**
     * Takes the ZalleFenRepository, the ZalleFenStateManager and the SavedAddressRepository, in
     * that order. Keep this order in step with the constructor.
     */
    public static ShowZalleFenUseCase2 createInstance(
            ZalleFenRepository zalleFenRepository,
            ZalleFenStateManager zalleFenStateManager,
            SavedAddressRepository savedAddressRepository) {
        return new ShowZalleFenUseCase2(
                zalleFenRepository,
                zalleFenStateManager,
                savedAddressRepository);
    }
}
