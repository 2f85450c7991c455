package app.auth.di2;

import com.google.android.gms.common.GoogleApiAvailability;

import na0.e_2;
import na0.h_2;

/**
 * Has no dependencies, so a single shared factory instance is handed out.
 */
public final class GoogleApiAvailabilityFactory implements
    e_2<GoogleApiAvailability> {

  public static GoogleApiAvailabilityFactory create() {
    // Lazy singleton: the holder class is initialised on first access, and the JVM makes that
    // thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static GoogleApiAvailability provideGoogleApiAvailability() {
    return h_2.e(GoogleModule.INSTANCE.provideGoogleApiAvailability());
  }

  @Override
  public GoogleApiAvailability get() {
    return provideGoogleApiAvailability();
  }

  private static final class InstanceHolder {

    private static final GoogleApiAvailabilityFactory INSTANCE = new GoogleApiAvailabilityFactory();
  }

}
