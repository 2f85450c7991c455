/*
 * Static setters that write an update manager, the forced-update event source and a variant image
 * picker into a VersionForcedUpgradeActivity's fields. They keep no state and check nothing, so
 * the caller passes an already built instance.
 */
package app.navigation;

import app.update.UpdateManager;
import appupdate.ForcedUpdateEvents;
import branding.VariantImagePicker;
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity;

/** Sets the @Inject fields of VersionForcedUpgradeActivity, one field per method. */
public final class ForcedUpgradeActivityMembersInjector {
  /**
   * Each setter overwrites the field, so a second call leaves only the last value.
   */
  public static void injectUpdateManager(VersionForcedUpgradeActivity instance, UpdateManager updateManager) {
    instance.updateManager = updateManager;
  }

  public static void injectForcedUpdateEvents(VersionForcedUpgradeActivity instance, ForcedUpdateEvents forcedUpdateEvents) {
    instance.forcedUpdateEvents = forcedUpdateEvents;
  }

  public static void injectVariantImagePicker(VersionForcedUpgradeActivity instance, VariantImagePicker variantImagePicker) {
    instance.variantImagePicker = variantImagePicker;
  }
}
