package app.di6;

import account.AccountApi;
import account.IntlAccountServiceClient;
import account.UkAccountServiceClient;
import app.config.Country;
import mb0.a_2;
import na0.e_2;
import na0.h_2;

/**
 * Supplies the AccountApi that AccountServiceModule.selectAccountService chooses from the Country.
 */
public final class InteractorFactory implements e_2<AccountApi> {

    private final a_2<Country> session;
    private final a_2<IntlAccountServiceClient> reader;
    /**
     * Field names do not match contents: session holds the Country source, reader the Intl client
     * source and writer the UK client source.
     */
    private final a_2<UkAccountServiceClient> writer;

    public InteractorFactory(a_2<Country> countryProvider, a_2<IntlAccountServiceClient> intlAccountServiceClientProvider, a_2<UkAccountServiceClient> ukAccountServiceClientProvider) {
        this.session = countryProvider;
        this.reader = intlAccountServiceClientProvider;
        this.writer = ukAccountServiceClientProvider;
    }

    public static InteractorFactory create(a_2<Country> countryProvider, a_2<IntlAccountServiceClient> intlAccountServiceClientProvider, a_2<UkAccountServiceClient> ukAccountServiceClientProvider) {
        return new InteractorFactory(countryProvider, intlAccountServiceClientProvider, ukAccountServiceClientProvider);
    }

    public static AccountApi provideInteractor(Country country, IntlAccountServiceClient intlAccountServiceClient, UkAccountServiceClient ukAccountServiceClient) {
        return h_2.e(AccountServiceModule.INSTANCE.selectAccountService(country, intlAccountServiceClient, ukAccountServiceClient));
    }

    @Override
    public AccountApi get() {
        // Both clients are fetched from their sources on every call, before the country picks one
        // of them.
        return provideInteractor(this.session.get(), this.reader.get(), this.writer.get());
    }
}
