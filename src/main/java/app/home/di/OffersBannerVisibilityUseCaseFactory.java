/*
 * Supplies the OffersBannerVisibilityUseCase by calling
 * NetworkModule.Companion.provideHomeItemMapper. HomeComponent wraps this factory in DoubleCheck,
 * so the module is asked once per component.
 */
package app.home.di;

import app.offers.banner.OffersBannerVisibilityUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class OffersBannerVisibilityUseCaseFactory implements Factory<OffersBannerVisibilityUseCase> {
  @Override
  public OffersBannerVisibilityUseCase get() {
    return provideOffersBannerVisibilityUseCase();
  }

  public static OffersBannerVisibilityUseCase provideOffersBannerVisibilityUseCase() {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideHomeItemMapper());
  }

  /**
   * Returns the same holder-held instance on every call.
   */
  public static OffersBannerVisibilityUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    static final OffersBannerVisibilityUseCaseFactory INSTANCE = new OffersBannerVisibilityUseCaseFactory();
  }
}
