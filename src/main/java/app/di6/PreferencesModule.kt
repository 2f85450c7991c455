/*
 * Provides three preference singletons: DebugPreferences from its shared instance, AppPreferences
 * for the application, and a private SharedPreferences file whose contents the header and
 * experiment interceptors in NetworkModule read.
 */
package app.di6

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.prefs.AppPreferences
import app.prefs.DebugPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PreferencesModule {

    @Singleton
    @Provides
    fun provideRenvaLioPreferencesInstance(): DebugPreferences = DebugPreferences.requireInstance()

    @Singleton
    @Provides
    fun provideRenvaLioPreferences(application: Application): AppPreferences =
        AppPreferences.getInstance(application)

    @Singleton
    @Provides
    fun provideSharedPreferences(application: Application): SharedPreferences {
        // MODE_PRIVATE restricts the file to this app. Every injection reads and writes the same
        // named file.
        return application.getSharedPreferences(
            "RenvaLioSharedPreferences",
            Context.MODE_PRIVATE
        )
    }
}
