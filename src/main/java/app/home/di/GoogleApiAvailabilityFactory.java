/*
 * Supplies GoogleApiAvailability from ServicesModule through a single factory instance. get and
 * the static method ask the module again on each call and reject a null result.
 */
package app.home.di;

import com.google.android.gms.common.GoogleApiAvailability;

@SuppressWarnings("all")
public final class GoogleApiAvailabilityFactory implements dagger.internal.Factory<GoogleApiAvailability> {
  @Override
  public GoogleApiAvailability get() {
    return provideGoogleApiAvailability();
  }

  public static GoogleApiAvailability provideGoogleApiAvailability() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.provideGoogleApiAvailability());
  }

  public static GoogleApiAvailabilityFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The instance is not created until create first touches this holder class, because class
   * loading is deferred until then.
   */
  private static final class InstanceHolder {
    static final GoogleApiAvailabilityFactory INSTANCE = new GoogleApiAvailabilityFactory();
  }
}
