/*
 * Supplies GuestLoginUseCase objects built on an AccountRepository. get reads the provider on
 * every call, so each caller receives a new use case. newInstance serves callers that already have
 * a repository and need no provider.
 */
package app.checkout.provider2;

import auth.account.AccountRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<GuestLoginUseCase> {

    private final Provider<AccountRepository> accountRepositoryProvider;

    public ServiceFactory(Provider<AccountRepository> accountRepositoryProvider) {
        this.accountRepositoryProvider = accountRepositoryProvider;
    }

    public static ServiceFactory create(Provider<AccountRepository> accountRepositoryProvider) {
        return new ServiceFactory(accountRepositoryProvider);
    }

    public static GuestLoginUseCase newInstance(AccountRepository accountRepository) {
        return new GuestLoginUseCase(accountRepository);
    }

    @Override
    public GuestLoginUseCase get() {
        return newInstance(accountRepositoryProvider.get());
    }
}
