package app.navigation;

import app.config.AppConfiguration;
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity;

/** Sets the @Inject fields of UnsupportedAndroidVersionActivity. */
public final class UnsupportedActivityMembersInjector {
  public static void injectAnalytics(UnsupportedAndroidVersionActivity instance, AppConfiguration analytics) {
    instance.analytics = analytics;
  }

  public static void injectUpgradeActionNavigator(UnsupportedAndroidVersionActivity instance, UpgradeNavigator navigator) {
    instance.upgradeActionNavigator = navigator;
  }
}
