/*
 * Builds a BuildDateVersionChecker from the build-date feature flag and AppPreferences through
 * AppModule, then passes it through FactoryUtils.checkNotNull; VersionComponent calls it once for
 * each delegate it creates.
 */
package app.di;

import app.prefs.AppPreferences;
import app.features2.BuildDateVersionCheckFeature;
import app.versioncheck.BuildDateVersionChecker;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class RequestDependencyFactory implements Factory<BuildDateVersionChecker> {
  public static BuildDateVersionChecker provideRequestDependency(
      BuildDateVersionCheckFeature appVersion, AppPreferences appPreferences) {
    return FactoryUtils.checkNotNull(
        AppModule.INSTANCE.provideBuildDateVersionChecker(appVersion, appPreferences));
  }
}
