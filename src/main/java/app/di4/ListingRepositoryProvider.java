package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.accessibility.PostcodeNormalizer;
import app.config.Country;
import app.tracking3.PostcodeFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a PostcodeFormatter through SearchLocationModule.providePostcodeValidator. get() resolves
 * both providers again on each call.
 */
public final class ListingRepositoryProvider implements Factory<PostcodeFormatter> {
  private final Provider<PostcodeNormalizer> resourcesProvider;

  private final Provider<Country> consumerProvider;

  private ListingRepositoryProvider(Provider<PostcodeNormalizer> resourcesProvider,
      Provider<Country> consumerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.consumerProvider = consumerProvider;
  }

  @Override
  public PostcodeFormatter get() {
    return provideListingRepository(resourcesProvider.get(), consumerProvider.get());
  }

  /**
   * Arguments are forwarded unchanged in this order. A null result throws NullPointerException
   * instead of being injected.
   */
  public static PostcodeFormatter provideListingRepository(PostcodeNormalizer resourcesProvider,
      Country consumerProvider) {
    return checkNotNullFromProvides(SearchLocationModule.INSTANCE.providePostcodeValidator(resourcesProvider, consumerProvider));
  }
}
