/*
 * Builds a GetAppVersionUseCase from a BuildDateVersionCheckDelegate, an
 * ApplicationVersionRepository and an AppSupportLogger through NetworkModule, then passes the
 * result through FactoryUtils.checkNotNull; it holds no state.
 */
package app.di;

import app.support.version.GetAppVersionUseCase;
import app.versioncheck.BuildDateVersionCheckDelegate;
import app.version.repository.ApplicationVersionRepository;
import offline.AppSupportLogger;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class VersionStoreFactory implements Factory<GetAppVersionUseCase> {
  public static GetAppVersionUseCase provideVersionStore(
      BuildDateVersionCheckDelegate delegate, ApplicationVersionRepository appSvc,
      AppSupportLogger offlineHandler) {
    return FactoryUtils.checkNotNull(NetworkModule.INSTANCE.provideGetAppVersionUseCase(delegate, appSvc, offlineHandler));
  }
}
