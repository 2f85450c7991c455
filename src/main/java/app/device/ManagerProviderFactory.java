/*
 * Supplies a ShareChooser by passing the PackageManager to
 * PlatformModule.provideAppInfoRepository; checkNotNullFromProvides throws NullPointerException if
 * that returns null.
 */
package app.device;

import android.content.pm.PackageManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import share.ShareChooser;

public final class ManagerProviderFactory {
  public static ShareChooser provideManagerHelper(PackageManager packageManager) {
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideAppInfoRepository(packageManager));
  }
}
