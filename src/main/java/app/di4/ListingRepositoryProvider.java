/*
 * Builds a PostcodeFormatter from a PostcodeNormalizer and a Country by calling
 * SearchLocationModule.INSTANCE.providePostcodeValidator, and throws NullPointerException on a
 * null result. The instance path draws both inputs from its providers at get() time. SerpComponent
 * calls the static method instead, with arguments it builds itself.
 */
package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.accessibility.PostcodeNormalizer;
import app.config.Country;
import app.tracking3.PostcodeFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ListingRepositoryProvider implements Factory<PostcodeFormatter> {
  private final Provider<PostcodeNormalizer> postcodeNormalizerProvider;

  private final Provider<Country> countryProvider;

  private ListingRepositoryProvider(Provider<PostcodeNormalizer> postcodeNormalizerProvider,
      Provider<Country> countryProvider) {
    this.postcodeNormalizerProvider = postcodeNormalizerProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public PostcodeFormatter get() {
    // Each call pulls fresh values from both providers, normalizer first and then country,
    // matching the parameter order of the static method; nothing is kept between calls.
    return provideListingRepository(postcodeNormalizerProvider.get(), countryProvider.get());
  }

  public static PostcodeFormatter provideListingRepository(PostcodeNormalizer postcodeNormalizer,
      Country country) {
    return checkNotNullFromProvides(SearchLocationModule.INSTANCE.providePostcodeValidator(postcodeNormalizer, country));
  }
}
