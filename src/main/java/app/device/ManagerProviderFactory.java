package app.device;

import android.content.pm.PackageManager;
import na0.e_2;
import na0.h_2;
import share.ShareChooser;

public final class ManagerProviderFactory implements e_2<ShareChooser> {
  /**
   * Has no instance state, so PlatformModule is called again on every request.
   */
  public static ShareChooser provideManagerHelper(PackageManager packageManager) {
    return h_2.e(PlatformModule.INSTANCE.provideAppInfoRepository(packageManager));
  }
}
