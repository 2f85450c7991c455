package app.auth.social;

import auth.login.SocialLoginDelegates;

import mb0.a_2;

import na0.e_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthStoreFactory implements e_2<SocialLoginViewModel> {
  private final a_2<SocialLoginDelegates> socialLoginDelegatesProvider;

  public AuthStoreFactory(a_2<SocialLoginDelegates> socialLoginDelegatesProvider) {
    this.socialLoginDelegatesProvider = socialLoginDelegatesProvider;
  }

  // Resolves the delegates on every call, so each get() builds a new SocialLoginViewModel.
  @Override
  public SocialLoginViewModel get() {
    return provide(socialLoginDelegatesProvider.get());
  }

  public static AuthStoreFactory create(
      a_2<SocialLoginDelegates> socialLoginDelegatesProvider) {
    return new AuthStoreFactory(socialLoginDelegatesProvider);
  }

  // Static form for callers that already hold the delegates.
  public static SocialLoginViewModel provide(SocialLoginDelegates socialLoginDelegates) {
    return new SocialLoginViewModel(socialLoginDelegates);
  }
}
