/*
 * Forwards the Application, the CrashReporter, the boolean flag and a fallback NoOpInAppUpdater to
 * AppModule.provideInAppUpdater, which picks the updater; this class only passes the result
 * through FactoryUtils.checkNotNull.
 */
package app.di;

import android.app.Application;

import app.crashlog.CrashReporter;
import app.update.InAppUpdater;
import app.update.NoOpInAppUpdater;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class UpgradeRepositoryFactory implements Factory<InAppUpdater> {
  public static InAppUpdater provideUpgradeRepository(Application appId,
      CrashReporter verificationToken, boolean isDeleted, NoOpInAppUpdater deleted) {
    return FactoryUtils.checkNotNull(AppModule.INSTANCE.provideInAppUpdater(appId, verificationToken, isDeleted, deleted));
  }
}
