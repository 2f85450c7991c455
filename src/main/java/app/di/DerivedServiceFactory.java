/*
 * Combines a BuildDateVersionChecker and an AppSupportLogger into a BuildDateVersionCheckDelegate
 * through AppModule, then checks the result with FactoryUtils.checkNotNull;
 * VersionComponent.getVersionStore calls it with new inputs on each call.
 */
package app.di;

import offline.AppSupportLogger;
import app.versioncheck.BuildDateVersionCheckDelegate;
import app.versioncheck.BuildDateVersionChecker;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class DerivedServiceFactory implements Factory<BuildDateVersionCheckDelegate> {
  public static BuildDateVersionCheckDelegate provideDerivedService(BuildDateVersionChecker buildDateVersionChecker,
      AppSupportLogger appSupportLogger) {
    return FactoryUtils.checkNotNull(AppModule.INSTANCE.provideBuildDateVersionCheckDelegate(buildDateVersionChecker,
        appSupportLogger));
  }
}
