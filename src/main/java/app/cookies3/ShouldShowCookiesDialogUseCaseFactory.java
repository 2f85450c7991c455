/*
 * A Dagger factory that keeps a provider for the cookies-preference use case and one for the crash
 * reporter. On get() it resolves both and passes them, in that order, to
 * ShouldShowCookiesDialogUseCase's constructor. It calls neither provider before get().
 */
package app.cookies3;

import app.crashlog.CrashReporter;
import consent.usecase.GetCookiesPreferenceUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ShouldShowCookiesDialogUseCase on each get().
 */
public final class ShouldShowCookiesDialogUseCaseFactory implements Factory<ShouldShowCookiesDialogUseCase> {
  private final Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider;
  private final Provider<CrashReporter> crashLoggerProvider;

  public ShouldShowCookiesDialogUseCaseFactory(Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider, Provider<CrashReporter> crashLoggerProvider) {
    this.getCookiesPreferenceUseCaseProvider = getCookiesPreferenceUseCaseProvider;
    this.crashLoggerProvider = crashLoggerProvider;
  }

  @Override
  public ShouldShowCookiesDialogUseCase get() {
    return new ShouldShowCookiesDialogUseCase(getCookiesPreferenceUseCaseProvider.get(), crashLoggerProvider.get());
  }

  /**
   * Does the same as the constructor, with the two providers in the same order.
   */
  public static ShouldShowCookiesDialogUseCaseFactory create(Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider, Provider<CrashReporter> crashLoggerProvider) {
    return new ShouldShowCookiesDialogUseCaseFactory(getCookiesPreferenceUseCaseProvider, crashLoggerProvider);
  }
}
