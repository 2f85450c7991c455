package app.injection.context;

import na0.e_2;

import app.prefs.AppPreferences;

/**
 * Builds LocationServiceProd from a location wrapper and preferences. Both providers are resolved
 * again on every get(), so whether the wrapper is shared depends on how firstProvider is scoped.
 */
public final class DependentFactory implements e_2<LocationServiceProd> {
  private final mb0.a_2<AndroidLocationWrapper> firstProvider;

  private final mb0.a_2<AppPreferences> secondProvider;

  public DependentFactory(mb0.a_2<AndroidLocationWrapper> firstProvider,
      mb0.a_2<AppPreferences> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static DependentFactory create(mb0.a_2<AndroidLocationWrapper> firstProvider,
      mb0.a_2<AppPreferences> secondProvider) {
    return new DependentFactory(firstProvider, secondProvider);
  }

  public static LocationServiceProd newInstance(AndroidLocationWrapper first,
      AppPreferences second) {
    return new LocationServiceProd(first, second);
  }

  @Override
  public LocationServiceProd get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
