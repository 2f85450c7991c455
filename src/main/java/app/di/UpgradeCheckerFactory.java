/*
 * Creates an UpdateManager from an InAppUpdater, an UpgradeNavigator and a CrashReporter through
 * AppModule.provideUpdateManager, then passes the result through FactoryUtils.checkNotNull; it
 * holds no state.
 */
package app.di;

import app.crashlog.CrashReporter;
import app.navigation.UpgradeNavigator;
import app.update.InAppUpdater;
import app.update.UpdateManager;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class UpgradeCheckerFactory implements Factory<UpdateManager> {
  public static UpdateManager provideUpgradeChecker(InAppUpdater inAppUpdater,
      UpgradeNavigator upgradeNavigator, CrashReporter crashReporter) {
    return FactoryUtils.checkNotNull(AppModule.INSTANCE.provideUpdateManager(inAppUpdater, upgradeNavigator, crashReporter));
  }
}
