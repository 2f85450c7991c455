package address.di;

import android.content.res.Resources;

import address3.PostcodeValidator;
import app.tracking6.PostcodeRegexResolver;

/**
 * Supplies the PostcodeValidator built from the postcode regex resolver and Resources. The field
 * named stringsProvider holds the PostcodeRegexResolver.
 */
public final class ResourcesFactory implements na0.e_2<PostcodeValidator> {
  private final mb0.a_2<PostcodeRegexResolver> stringsProvider;

  private final mb0.a_2<Resources> resourcesProvider;

  public ResourcesFactory(mb0.a_2<PostcodeRegexResolver> stringsProvider,
      mb0.a_2<Resources> resourcesProvider) {
    this.stringsProvider = stringsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PostcodeValidator get() {
    return provideStringsResolver(stringsProvider.get(), resourcesProvider.get());
  }

  public static ResourcesFactory create(mb0.a_2<PostcodeRegexResolver> stringsProvider,
      mb0.a_2<Resources> resourcesProvider) {
    return new ResourcesFactory(stringsProvider, resourcesProvider);
  }

  /**
   * Argument order matches createAddressValidator: the resolver first, then Resources.
   */
  public static PostcodeValidator provideStringsResolver(PostcodeRegexResolver strings,
      Resources resources) {
    return na0.h_2.e(AddressModule.INSTANCE.createAddressValidator(strings, resources));
  }
}
