/*
 * Dagger factory that builds a new ApplyCodeUseCase on each get, taking the redeemer from its
 * provider at that moment.
 */
package giftcards.redemption;

import dagger.internal.Factory;
import giftcards.GiftCardRedeemer;
import javax.inject.Provider;

/** Supplies the gift card code use case over the component's redeemer. */
public final class ApplyCodeUseCaseFactory implements Factory<ApplyCodeUseCase> {
  private final Provider<GiftCardRedeemer> redeemerProvider;

  public ApplyCodeUseCaseFactory(Provider<GiftCardRedeemer> redeemerProvider) {
    this.redeemerProvider = redeemerProvider;
  }

  public static ApplyCodeUseCaseFactory create(Provider<GiftCardRedeemer> redeemerProvider) {
    return new ApplyCodeUseCaseFactory(redeemerProvider);
  }

  @Override
  public ApplyCodeUseCase get() {
    // The provider is asked again on every get rather than once at construction.
    return new ApplyCodeUseCase(redeemerProvider.get());
  }
}
