/*
 * Dagger factory for the use case that reads the required cookie preferences. The constructor and
 * create are equivalent and only keep the repository provider. get() resolves the provider and
 * hands its result to the use case, so the factory holds no use case or repository itself between
 * calls.
 */
package consent.usecase;

import app.cookies.CookiesPreferenceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new GetRequiredCookiesPreferenceUseCase over the repository on each get().
 */
public final class GetRequiredCookiesPreferenceUseCaseFactory implements Factory<GetRequiredCookiesPreferenceUseCase> {
  private final Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider;

  public GetRequiredCookiesPreferenceUseCaseFactory(Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider) {
    this.cookiesPreferenceRepositoryProvider = cookiesPreferenceRepositoryProvider;
  }

  @Override
  public GetRequiredCookiesPreferenceUseCase get() {
    return new GetRequiredCookiesPreferenceUseCase(cookiesPreferenceRepositoryProvider.get());
  }

  public static GetRequiredCookiesPreferenceUseCaseFactory create(Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider) {
    return new GetRequiredCookiesPreferenceUseCaseFactory(cookiesPreferenceRepositoryProvider);
  }
}
