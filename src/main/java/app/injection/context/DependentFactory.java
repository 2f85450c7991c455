package app.injection.context;


import app.prefs.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds LocationServiceProd from a location wrapper and preferences. Both providers are resolved
 * again on every get(), so whether the wrapper is shared depends on how firstProvider is scoped.
 */
public final class DependentFactory implements Factory<LocationServiceProd> {
  private final Provider<AndroidLocationWrapper> firstProvider;

  private final Provider<AppPreferences> secondProvider;

  public DependentFactory(Provider<AndroidLocationWrapper> firstProvider,
      Provider<AppPreferences> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static DependentFactory create(Provider<AndroidLocationWrapper> firstProvider,
      Provider<AppPreferences> secondProvider) {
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
