package app.checkout.provider;

import auth.account.AccountRepository;
import app.smartlock.SmartLockClient;
import app.smartlock3.SmartLockTracker;
import na0.e_2;

/**
 * Supplies AccountViewModel. Each get() reads all three providers again and builds a new view
 * model, so no instance is reused between calls.
 */
public final class MapValidationComponentFactory implements e_2<AccountViewModel> {
    private final mb0.a_2<AccountRepository> configProvider;

    private final mb0.a_2<SmartLockClient> serviceProvider;

    private final mb0.a_2<SmartLockTracker> storeProvider;

    public MapValidationComponentFactory(mb0.a_2<AccountRepository> configProvider, mb0.a_2<SmartLockClient> serviceProvider, mb0.a_2<SmartLockTracker> storeProvider) {
        this.configProvider = configProvider;
        this.serviceProvider = serviceProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public AccountViewModel get() {
        return newInstance(configProvider.get(), serviceProvider.get(), storeProvider.get());
    }

    public static MapValidationComponentFactory create(mb0.a_2<AccountRepository> configProvider, mb0.a_2<SmartLockClient> serviceProvider, mb0.a_2<SmartLockTracker> storeProvider) {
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
