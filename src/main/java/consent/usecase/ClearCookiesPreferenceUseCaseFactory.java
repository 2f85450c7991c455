/*
 * Dagger factory for the cookie-clearing use case. The constructor and the static create both just
 * store the repository provider. Each get() asks that provider for a repository and passes it to
 * the use case's constructor. Whether use cases share one repository depends on how that provider
 * is bound.
 */
package consent.usecase;

import app.cookies.CookiesPreferenceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ClearCookiesPreferenceUseCase over the repository on each get().
 */
public final class ClearCookiesPreferenceUseCaseFactory implements Factory<ClearCookiesPreferenceUseCase> {
  private final Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider;

  public ClearCookiesPreferenceUseCaseFactory(Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider) {
    this.cookiesPreferenceRepositoryProvider = cookiesPreferenceRepositoryProvider;
  }

  @Override
  public ClearCookiesPreferenceUseCase get() {
    return new ClearCookiesPreferenceUseCase(cookiesPreferenceRepositoryProvider.get());
  }

  public static ClearCookiesPreferenceUseCaseFactory create(Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider) {
    return new ClearCookiesPreferenceUseCaseFactory(cookiesPreferenceRepositoryProvider);
  }
}
