/*
 * Dagger factory that builds a MobileServicesChecker around the Application taken from the
 * injected provider.
 */
package app.injection;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApplicationComponentFactory implements Factory<MobileServicesChecker> {
  private final Provider<Application> provider;

  public ApplicationComponentFactory(Provider<Application> provider) {
    this.provider = provider;
  }

  @Override
  public MobileServicesChecker get() {
    // The provider is asked for the Application on every call, and each call makes a new checker.
    return newInstance(provider.get());
  }

  public static ApplicationComponentFactory create(Provider<Application> provider) {
    return new ApplicationComponentFactory(provider);
  }

  public static MobileServicesChecker newInstance(Application application) {
    return new MobileServicesChecker(application);
  }
}
