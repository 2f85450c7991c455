package app.di6;

import app.cookies.CookiesPreferenceRepository;
import app.features2.DataConsentFeature;
import app.injection.factory.ConsentValidityChecker;
import consent.usecase.GetCookiesPreferenceUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies GetCookiesPreferenceUseCase from the consent feature, the cookies preference repository
 * and a validity checker.
 */
public final class SearchFactory implements Factory<GetCookiesPreferenceUseCase> {
    private final DataConsentModule module;
    private final Provider<DataConsentFeature> filterProvider;
    private final Provider<CookiesPreferenceRepository> sortProvider;
    private final Provider<ConsentValidityChecker> historyProvider;

    public SearchFactory(DataConsentModule module, Provider<DataConsentFeature> filterProvider, Provider<CookiesPreferenceRepository> sortProvider, Provider<ConsentValidityChecker> historyProvider) {
        this.module = module;
        this.filterProvider = filterProvider;
        this.sortProvider = sortProvider;
        this.historyProvider = historyProvider;
    }

    @Override
    public GetCookiesPreferenceUseCase get() {
        // Providers resolve in the order feature, repository, checker. Each get() resolves all
        // three again, with nothing cached.
        return provideSearch(module, filterProvider.get(), sortProvider.get(), historyProvider.get());
    }

    public static SearchFactory create(DataConsentModule module, Provider<DataConsentFeature> filterProvider, Provider<CookiesPreferenceRepository> sortProvider, Provider<ConsentValidityChecker> historyProvider) {
        return new SearchFactory(module, filterProvider, sortProvider, historyProvider);
    }

    /**
     * Argument order must match createConsentRepository. A null result throws
     * NullPointerException.
     */
    public static GetCookiesPreferenceUseCase provideSearch(DataConsentModule module, DataConsentFeature filter, CookiesPreferenceRepository sort, ConsentValidityChecker history) {
        return Preconditions.checkNotNullFromProvides(module.createConsentRepository(filter, sort, history));
    }
}
