/*
 * Supplies the AccountApi chosen by AccountServiceModule.INSTANCE.selectAccountService from a
 * country and two candidate clients, one international and one UK. The choice itself happens in
 * the module; this class only gathers the inputs and rejects a null result.
 */
package app.di6;

import account.AccountApi;
import account.IntlAccountServiceClient;
import account.UkAccountServiceClient;
import app.config.Country;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorFactory implements Factory<AccountApi> {

    private final Provider<Country> countryProvider;
    private final Provider<IntlAccountServiceClient> intlAccountServiceClientProvider;
    private final Provider<UkAccountServiceClient> ukAccountServiceClientProvider;

    public InteractorFactory(Provider<Country> countryProvider, Provider<IntlAccountServiceClient> intlAccountServiceClientProvider, Provider<UkAccountServiceClient> ukAccountServiceClientProvider) {
        this.countryProvider = countryProvider;
        this.intlAccountServiceClientProvider = intlAccountServiceClientProvider;
        this.ukAccountServiceClientProvider = ukAccountServiceClientProvider;
    }

    public static InteractorFactory create(Provider<Country> countryProvider, Provider<IntlAccountServiceClient> intlAccountServiceClientProvider, Provider<UkAccountServiceClient> ukAccountServiceClientProvider) {
        return new InteractorFactory(countryProvider, intlAccountServiceClientProvider, ukAccountServiceClientProvider);
    }

    public static AccountApi provideInteractor(Country country, IntlAccountServiceClient intlAccountServiceClient, UkAccountServiceClient ukAccountServiceClient) {
        return Preconditions.checkNotNullFromProvides(AccountServiceModule.INSTANCE.selectAccountService(country, intlAccountServiceClient, ukAccountServiceClient));
    }

    @Override
    public AccountApi get() {
        // Both client providers are asked on every call, whatever the country. So the
        // international and UK clients are both obtained before the module picks one.
        return provideInteractor(this.countryProvider.get(), this.intlAccountServiceClientProvider.get(), this.ukAccountServiceClientProvider.get());
    }
}
