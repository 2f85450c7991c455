/*
 * Dagger factory that builds a PostcodeValidator from a PostcodeRegexResolver and Resources
 * through AddressModule.INSTANCE.createAddressValidator. get() resolves both providers on each
 * call and delegates to provideStringsResolver, which rejects a null result;
 * DaggerAddressComponent wraps it in DoubleCheck, so one validator exists per component.
 */
package address.di;

import android.content.res.Resources;

import address3.PostcodeValidator;
import app.tracking6.PostcodeRegexResolver;

/**
 * Supplies the PostcodeValidator built from the postcode regex resolver and Resources.
 */
public final class ResourcesFactory implements dagger.internal.Factory<PostcodeValidator> {
  private final javax.inject.Provider<PostcodeRegexResolver> postcodeRegexResolverProvider;

  private final javax.inject.Provider<Resources> resourcesProvider;

  public ResourcesFactory(javax.inject.Provider<PostcodeRegexResolver> postcodeRegexResolverProvider,
      javax.inject.Provider<Resources> resourcesProvider) {
    this.postcodeRegexResolverProvider = postcodeRegexResolverProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PostcodeValidator get() {
    // Both providers are resolved on every call; in DaggerAddressComponent the postcode regex
    // resolver provider is unscoped, so only the outer DoubleCheck keeps it from being rebuilt.
    return provideStringsResolver(postcodeRegexResolverProvider.get(), resourcesProvider.get());
  }

  public static ResourcesFactory create(javax.inject.Provider<PostcodeRegexResolver> postcodeRegexResolverProvider,
      javax.inject.Provider<Resources> resourcesProvider) {
    return new ResourcesFactory(postcodeRegexResolverProvider, resourcesProvider);
  }

  /**
   * Despite the method name, this returns the PostcodeValidator; a null from
   * createAddressValidator throws NullPointerException.
   */
  public static PostcodeValidator provideStringsResolver(PostcodeRegexResolver strings,
      Resources resources) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.createAddressValidator(strings, resources));
  }
}
