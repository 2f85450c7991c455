/*
 * Component contract: a Builder takes the AppComponent and an Activity before build(), and the
 * built component injects dependencies into SettingsFragment.
 */
package app.settings.di

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.settings.ui.fragment.SettingsFragment

interface SettingsComponent {

    interface Builder {
        fun setSettingsDependencies(appComponent: AppComponent): Builder

        fun setActivity(activity: Activity): Builder
        fun build(): SettingsComponent
    }

    fun inject(settingsFragment: SettingsFragment)

}
