/*
 * Builds GetCookiesPreferenceUseCase through DataConsentModule.createConsentRepository from a
 * DataConsentFeature, a CookiesPreferenceRepository and a ConsentValidityChecker. get() resolves
 * the three providers in that order and passes them to the static provideSearch, which rejects a
 * null result. The constructor and create() only store the module and providers, so no input is
 * built until get() runs, and nothing is cached between calls.
 */
package app.di6;

import app.cookies.CookiesPreferenceRepository;
import app.features2.DataConsentFeature;
import app.injection.factory.ConsentValidityChecker;
import consent.usecase.GetCookiesPreferenceUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchFactory implements Factory<GetCookiesPreferenceUseCase> {
    private final DataConsentModule module;
    private final Provider<DataConsentFeature> dataConsentFeatureProvider;
    private final Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider;
    private final Provider<ConsentValidityChecker> consentValidityCheckerProvider;

    public SearchFactory(DataConsentModule module, Provider<DataConsentFeature> dataConsentFeatureProvider, Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider, Provider<ConsentValidityChecker> consentValidityCheckerProvider) {
        this.module = module;
        this.dataConsentFeatureProvider = dataConsentFeatureProvider;
        this.cookiesPreferenceRepositoryProvider = cookiesPreferenceRepositoryProvider;
        this.consentValidityCheckerProvider = consentValidityCheckerProvider;
    }

    @Override
    public GetCookiesPreferenceUseCase get() {
        // Arguments are evaluated left to right, so if the feature provider throws, the repository
        // and checker providers are never asked.
        return provideSearch(module, dataConsentFeatureProvider.get(), cookiesPreferenceRepositoryProvider.get(), consentValidityCheckerProvider.get());
    }

    public static SearchFactory create(DataConsentModule module, Provider<DataConsentFeature> dataConsentFeatureProvider, Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider, Provider<ConsentValidityChecker> consentValidityCheckerProvider) {
        return new SearchFactory(module, dataConsentFeatureProvider, cookiesPreferenceRepositoryProvider, consentValidityCheckerProvider);
    }

    public static GetCookiesPreferenceUseCase provideSearch(DataConsentModule module, DataConsentFeature dataConsentFeature, CookiesPreferenceRepository cookiesPreferenceRepository, ConsentValidityChecker consentValidityChecker) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException; it
        // checks only the result, not the inputs.
        return Preconditions.checkNotNullFromProvides(module.createConsentRepository(dataConsentFeature, cookiesPreferenceRepository, consentValidityChecker));
    }
}
