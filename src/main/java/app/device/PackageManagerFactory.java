/*
 * Gets the PackageManager for the given Application from PlatformModule; a null result makes
 * checkNotNullFromProvides throw NullPointerException.
 */
package app.device;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageManagerFactory {
  public static PackageManager providePackageManager(Application context) {
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.providePackageManager(context));
  }
}
