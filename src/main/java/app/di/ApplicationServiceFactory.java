/*
 * Gets an AppBootstrap from AppModule for the given Application and passes it through
 * FactoryUtils.checkNotNull; VersionComponent calls it when it builds a NoOpInAppUpdater.
 */
package app.di;

import android.app.Application;

import bootstrap.AppBootstrap;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class ApplicationServiceFactory implements Factory<AppBootstrap> {
  public static AppBootstrap provideApplicationService(Application application) {
    return FactoryUtils.checkNotNull(AppModule.INSTANCE.provideAppBootstrapper(application));
  }
}
