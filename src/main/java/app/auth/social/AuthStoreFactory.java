/*
 * Supplies a SocialLoginViewModel: get takes a SocialLoginDelegates from the stored provider and
 * hands it to the static provide, which builds a new view model on every call.
 */
package app.auth.social;

import auth.login.SocialLoginDelegates;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthStoreFactory implements Factory<SocialLoginViewModel> {
  // Queried again on each get, so each view model receives whatever instance this provider returns
  // at that moment.
  private final Provider<SocialLoginDelegates> socialLoginDelegatesProvider;

  public AuthStoreFactory(Provider<SocialLoginDelegates> socialLoginDelegatesProvider) {
    this.socialLoginDelegatesProvider = socialLoginDelegatesProvider;
  }

  @Override
  public SocialLoginViewModel get() {
    return provide(socialLoginDelegatesProvider.get());
  }

  public static AuthStoreFactory create(
      Provider<SocialLoginDelegates> socialLoginDelegatesProvider) {
    return new AuthStoreFactory(socialLoginDelegatesProvider);
  }

  public static SocialLoginViewModel provide(SocialLoginDelegates socialLoginDelegates) {
    return new SocialLoginViewModel(socialLoginDelegates);
  }
}
