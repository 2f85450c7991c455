package app.injection.context;


import app.prefs.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds LocationServiceProd from a location wrapper and preferences. Both providers are resolved
 * again on every get(), so whether the wrapper is shared depends on how androidLocationWrapperProvider is scoped.
 */
public final class DependentFactory implements Factory<LocationServiceProd> {
  private final Provider<AndroidLocationWrapper> androidLocationWrapperProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public DependentFactory(Provider<AndroidLocationWrapper> androidLocationWrapperProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.androidLocationWrapperProvider = androidLocationWrapperProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static DependentFactory create(Provider<AndroidLocationWrapper> androidLocationWrapperProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new DependentFactory(androidLocationWrapperProvider, appPreferencesProvider);
  }

  public static LocationServiceProd newInstance(AndroidLocationWrapper first,
      AppPreferences second) {
    return new LocationServiceProd(first, second);
  }

  @Override
  public LocationServiceProd get() {
    return newInstance(androidLocationWrapperProvider.get(), appPreferencesProvider.get());
  }
}
