/*
 * Dagger factory that builds a new GiftCardsRedemptionFragmentViewModel on each get from a
 * code-validation use case and an apply-code use case. Both providers are read only when get runs.
 */
package giftcards.redemption;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the redemption screen's view model over the code check and the code use case. */
public final class GiftCardsRedemptionViewModelFactory implements Factory<GiftCardsRedemptionFragmentViewModel> {
  private final Provider<ValidateRedemptionCodeUseCase> validateProvider;

  private final Provider<ApplyCodeUseCase> applyProvider;

  public GiftCardsRedemptionViewModelFactory(Provider<ValidateRedemptionCodeUseCase> validateProvider,
      Provider<ApplyCodeUseCase> applyProvider) {
    this.validateProvider = validateProvider;
    this.applyProvider = applyProvider;
  }

  public static GiftCardsRedemptionViewModelFactory create(Provider<ValidateRedemptionCodeUseCase> validateProvider,
      Provider<ApplyCodeUseCase> applyProvider) {
    return new GiftCardsRedemptionViewModelFactory(validateProvider, applyProvider);
  }

  @Override
  public GiftCardsRedemptionFragmentViewModel get() {
    // The validation use case is passed first and the apply use case second, matching the order of
    // the view model's constructor parameters.
    return new GiftCardsRedemptionFragmentViewModel(validateProvider.get(), applyProvider.get());
  }
}
