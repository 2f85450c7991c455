package app.home.di;

import app.offers.banner.OffersBannerVisibilityUseCase;

/**
 * Same shape as the carousel factory. One holder instance, and get() asks NetworkModule.Companion
 * anew each call.
 */
@SuppressWarnings("all")
public final class OffersBannerVisibilityUseCaseFactory implements na0.e_2<OffersBannerVisibilityUseCase> {
  @Override
  public OffersBannerVisibilityUseCase get() {
    return provideOffersBannerVisibilityUseCase();
  }

  public static OffersBannerVisibilityUseCase provideOffersBannerVisibilityUseCase() {
    return na0.h_2.e(NetworkModule.Companion.provideOffersBannerVisibilityUseCase());
  }

  public static OffersBannerVisibilityUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    static final OffersBannerVisibilityUseCaseFactory INSTANCE = new OffersBannerVisibilityUseCaseFactory();
  }
}
