/*
 * Dagger factory for the use case that reads all cookie preferences. It keeps only the repository
 * provider, given through the constructor or create, and asks it for a repository inside each
 * get(). A repository is therefore obtained only when a use case is requested, not when the
 * factory is built.
 */
package consent.usecase;

import app.cookies.CookiesPreferenceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new GetAllCookiesPreferenceUseCase over the repository on each get().
 */
public final class GetAllCookiesPreferenceUseCaseFactory implements Factory<GetAllCookiesPreferenceUseCase> {
  private final Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider;

  public GetAllCookiesPreferenceUseCaseFactory(Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider) {
    this.cookiesPreferenceRepositoryProvider = cookiesPreferenceRepositoryProvider;
  }

  @Override
  public GetAllCookiesPreferenceUseCase get() {
    return new GetAllCookiesPreferenceUseCase(cookiesPreferenceRepositoryProvider.get());
  }

  public static GetAllCookiesPreferenceUseCaseFactory create(Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider) {
    return new GetAllCookiesPreferenceUseCaseFactory(cookiesPreferenceRepositoryProvider);
  }
}
