package app.device;

import android.app.Application;
import android.content.pm.PackageManager;

import na0.e_2;
import na0.h_2;

public final class PackageManagerFactory implements e_2<PackageManager> {
  /**
   * Has no instance state, so PlatformModule is called again on every request.
   */
  public static PackageManager providePackageManager(Application context) {
    return h_2.e(PlatformModule.INSTANCE.providePackageManager(context));
  }
}
