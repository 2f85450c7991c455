package giftcards.redemption;

import javax.inject.Provider;

/** Provides the redemption screen's code check, which holds no state. */
public final class RedemptionPresenterModule {
  private RedemptionPresenterModule() {}

  public static Provider<ValidateRedemptionCodeUseCase> providePresenterResolver() {
    return ValidateRedemptionCodeUseCase::new;
  }
}
