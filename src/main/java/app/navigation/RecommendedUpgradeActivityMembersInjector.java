/*
 * Static setters that write the build-date version check delegate, the upgrade navigator, the
 * update manager, the update events and the variant image picker into a
 * VersionRecommendedUpgradeActivity. Each only assigns one field with no checks or state, so their
 * order does not matter.
 */
package app.navigation;

import app.update.UpdateManager;
import app.versioncheck.BuildDateVersionCheckDelegate;
import appupdate.UpdateEvents;
import branding.VariantImagePicker;
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity;

/** Sets the @Inject fields of VersionRecommendedUpgradeActivity, one field per method. */
public final class RecommendedUpgradeActivityMembersInjector {
  /**
   * The delegate lands in buildDateVersionDelegate, a field name that differs from the
   * parameter's.
   */
  public static void injectBuildDateVersionDelegate(VersionRecommendedUpgradeActivity instance, BuildDateVersionCheckDelegate delegate) {
    instance.buildDateVersionDelegate = delegate;
  }

  /**
   * This is the same UpgradeNavigator type that UnsupportedActivityMembersInjector writes into
   * upgradeActionNavigator.
   */
  public static void injectUpgradeNavigator(VersionRecommendedUpgradeActivity instance, UpgradeNavigator navigator) {
    instance.upgradeNavigator = navigator;
  }

  public static void injectUpdateManager(VersionRecommendedUpgradeActivity instance, UpdateManager updateManager) {
    instance.updateManager = updateManager;
  }

  public static void injectUpdateEvents(VersionRecommendedUpgradeActivity instance, UpdateEvents updateEvents) {
    instance.updateEvents = updateEvents;
  }

  public static void injectVariantImagePicker(VersionRecommendedUpgradeActivity instance, VariantImagePicker variantImagePicker) {
    instance.variantImagePicker = variantImagePicker;
  }
}
