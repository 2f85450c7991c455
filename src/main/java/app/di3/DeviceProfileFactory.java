/*
 * Static entry point that builds the InstallIdStore, forwarding the preferences and crash reporter
 * to AppModule.provideDeviceProfile.
 */
package app.di3;

import android.content.SharedPreferences;
import app.bootstrap.InstallIdStore;
import app.crashlog.CrashReporter;
import app.prefs.AppPreferences;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class DeviceProfileFactory implements Factory<InstallIdStore> {
    /**
     * Each call reaches provideDeviceProfile, which reads the installation id again, so separate
     * calls can differ.
     */
    public static InstallIdStore provide(AppModule appModule, AppPreferences appPreferences, SharedPreferences sharedPreferences, CrashReporter crashReporter) {
        return FactoryUtils.checkProvidedNotNull(appModule.provideDeviceProfile(appPreferences, sharedPreferences, crashReporter));
    }
}
