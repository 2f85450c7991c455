/*
 * Obtains a LocationFinder for an Application from LocationFinderModule's companion and throws if
 * the module returns null.
 */
package app.location3;

import android.app.Application;

import com.renvalio.location.LocationFinder;

public final class LocationFinderFactory2 {
  public static LocationFinder provideLocationFinder(Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LocationFinderModule.Companion.provideLocationFinder(application));
  }
}
