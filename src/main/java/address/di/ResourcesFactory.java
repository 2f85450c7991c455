package address.di;

import android.content.res.Resources;

import address3.PostcodeValidator;
import app.tracking6.PostcodeRegexResolver;

/**
 * Supplies the PostcodeValidator built from the postcode regex resolver and Resources. The field
 * named stringsProvider holds the PostcodeRegexResolver.
 */
public final class ResourcesFactory implements dagger.internal.Factory<PostcodeValidator> {
  private final javax.inject.Provider<PostcodeRegexResolver> stringsProvider;

  private final javax.inject.Provider<Resources> resourcesProvider;

  public ResourcesFactory(javax.inject.Provider<PostcodeRegexResolver> stringsProvider,
      javax.inject.Provider<Resources> resourcesProvider) {
    this.stringsProvider = stringsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PostcodeValidator get() {
    return provideStringsResolver(stringsProvider.get(), resourcesProvider.get());
  }

  public static ResourcesFactory create(javax.inject.Provider<PostcodeRegexResolver> stringsProvider,
      javax.inject.Provider<Resources> resourcesProvider) {
    return new ResourcesFactory(stringsProvider, resourcesProvider);
  }

  /**
   * Argument order matches createAddressValidator: the resolver first, then Resources.
   */
  public static PostcodeValidator provideStringsResolver(PostcodeRegexResolver strings,
      Resources resources) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.createAddressValidator(strings, resources));
  }
}
