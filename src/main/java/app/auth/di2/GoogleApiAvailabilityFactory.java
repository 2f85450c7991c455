/*
 * Stateless Dagger factory for GoogleApiAvailability: every get() calls
 * GoogleModule.INSTANCE.provideGoogleApiAvailability() and passes the result through
 * checkNotNullFromProvides, which throws NullPointerException on null.
 */
package app.auth.di2;

import com.google.android.gms.common.GoogleApiAvailability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleApiAvailabilityFactory implements
    Factory<GoogleApiAvailability> {

  /**
   * Hands back the one factory held by InstanceHolder, since the factory keeps no state.
   */
  public static GoogleApiAvailabilityFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleApiAvailability provideGoogleApiAvailability() {
    return Preconditions.checkNotNullFromProvides(GoogleModule.INSTANCE.provideGoogleApiAvailability());
  }

  @Override
  public GoogleApiAvailability get() {
    return provideGoogleApiAvailability();
  }

  private static final class InstanceHolder {

    private static final GoogleApiAvailabilityFactory INSTANCE = new GoogleApiAvailabilityFactory();
  }

}
