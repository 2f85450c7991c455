/*
 * Creates AccountViewModel instances from three injected providers. get() resolves the
 * AccountRepository, SmartLockClient and SmartLockTracker providers at call time and builds a new
 * view model on every call. create() wraps the constructor, and newInstance() builds one directly
 * from ready values without any providers.
 */
package app.checkout.provider;

import auth.account.AccountRepository;
import app.smartlock.SmartLockClient;
import app.smartlock3.SmartLockTracker;
import dagger.internal.Factory;

public final class MapValidationComponentFactory implements Factory<AccountViewModel> {
    private final javax.inject.Provider<AccountRepository> accountRepositoryProvider;

    private final javax.inject.Provider<SmartLockClient> smartLockClientProvider;

    private final javax.inject.Provider<SmartLockTracker> smartLockTrackerProvider;

    public MapValidationComponentFactory(javax.inject.Provider<AccountRepository> accountRepositoryProvider, javax.inject.Provider<SmartLockClient> smartLockClientProvider, javax.inject.Provider<SmartLockTracker> smartLockTrackerProvider) {
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.smartLockClientProvider = smartLockClientProvider;
        this.smartLockTrackerProvider = smartLockTrackerProvider;
    }

    /**
     * Calls the three providers in argument order on every invocation. Nothing is cached, so two
     * calls give two view models, each holding whatever its providers returned at that moment.
     */
    @Override
    public AccountViewModel get() {
        return newInstance(accountRepositoryProvider.get(), smartLockClientProvider.get(), smartLockTrackerProvider.get());
    }

    public static MapValidationComponentFactory create(javax.inject.Provider<AccountRepository> accountRepositoryProvider, javax.inject.Provider<SmartLockClient> smartLockClientProvider, javax.inject.Provider<SmartLockTracker> smartLockTrackerProvider) {
        return new MapValidationComponentFactory(accountRepositoryProvider, smartLockClientProvider, smartLockTrackerProvider);
    }

    /**
     * Static path usable without a factory instance. The arguments go straight to the
     * AccountViewModel constructor with no checks here.
     */
    public static AccountViewModel newInstance(AccountRepository accountRepository, SmartLockClient smartLock, SmartLockTracker smartLockTracker) {
        return new AccountViewModel(accountRepository, smartLock, smartLockTracker);
    }
}
