/*
 * Static setters that write the app configuration and the upgrade navigator into an
 * UnsupportedAndroidVersionActivity.
 */
package app.navigation;

import app.config.AppConfiguration;
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity;

/** Sets the @Inject fields of UnsupportedAndroidVersionActivity. */
public final class UnsupportedActivityMembersInjector {
  public static void injectAppConfiguration(UnsupportedAndroidVersionActivity instance, AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  /**
   * The navigator goes into upgradeActionNavigator, and a null argument is stored as it is.
   */
  public static void injectUpgradeActionNavigator(UnsupportedAndroidVersionActivity instance, UpgradeNavigator navigator) {
    instance.upgradeActionNavigator = navigator;
  }
}
