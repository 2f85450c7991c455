package app.checkout.provider;

import auth.account.AccountRepository;
import app.smartlock.SmartLockClient;
import app.smartlock3.SmartLockTracker;
import dagger.internal.Factory;

/**
 * Supplies AccountViewModel. Each get() reads all three providers again and builds a new view
 * model, so no instance is reused between calls.
 */
public final class MapValidationComponentFactory implements Factory<AccountViewModel> {
    private final javax.inject.Provider<AccountRepository> configProvider;

    private final javax.inject.Provider<SmartLockClient> serviceProvider;

    private final javax.inject.Provider<SmartLockTracker> storeProvider;

    public MapValidationComponentFactory(javax.inject.Provider<AccountRepository> configProvider, javax.inject.Provider<SmartLockClient> serviceProvider, javax.inject.Provider<SmartLockTracker> storeProvider) {
        this.configProvider = configProvider;
        this.serviceProvider = serviceProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public AccountViewModel get() {
        return newInstance(configProvider.get(), serviceProvider.get(), storeProvider.get());
    }

    public static MapValidationComponentFactory create(javax.inject.Provider<AccountRepository> configProvider, javax.inject.Provider<SmartLockClient> serviceProvider, javax.inject.Provider<SmartLockTracker> storeProvider) {
        return new MapValidationComponentFactory(configProvider, serviceProvider, storeProvider);
    }

    /**
     * get() goes through here. Callers that already hold the three dependencies can build the view
     * model without providers.
     */
    public static AccountViewModel newInstance(AccountRepository accountRepository, SmartLockClient smartLock, SmartLockTracker smartLockTracker) {
        return new AccountViewModel(accountRepository, smartLock, smartLockTracker);
    }
}
