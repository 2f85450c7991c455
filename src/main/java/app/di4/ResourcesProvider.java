/*
 * Turns Android Resources into a PostcodeNormalizer through
 * SearchLocationModule.INSTANCE.providePostcodeConverter and throws NullPointerException on null;
 * get() reads the Resources provider anew on each call.
 */
package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.res.Resources;

import app.accessibility.PostcodeNormalizer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ResourcesProvider implements Factory<PostcodeNormalizer> {
  private final Provider<Resources> resourcesProvider;

  private ResourcesProvider(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PostcodeNormalizer get() {
    return provideResources(resourcesProvider.get());
  }

  /**
   * The parameter named module holds the Resources instance handed to the module method.
   */
  public static PostcodeNormalizer provideResources(Resources module) {
    return checkNotNullFromProvides(SearchLocationModule.INSTANCE.providePostcodeConverter(module));
  }
}
