/*
 * Builds the Settings fragment's view model from services that it reads off AppComponent each time
 * the fragment is injected. The Builder needs only the AppComponent.
 */
package app.settings.di

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di5.AppComponent
import app.features2.DataConsentFeature
import com.renvalio.settings.ui.fragment.SettingsFragment
import home.features.HomeFeatureFlags
import settings.screen.AppVersionUseCase
import settings.screen.DisplaySettingDirectionMapper
import settings.screen.SettingsViewModel

/** The Settings screen's graph on top of AppComponent: hands the fragment its view model factory. */
class DaggerSettingsComponent private constructor(private val app: AppComponent) : SettingsComponent {

    override fun inject(settingsFragment: SettingsFragment) {
        // One flags object per injection, shared by the settings screen provider and the direction
        // mapper, so both read the same flags.
        val flags = HomeFeatureFlags(app.featureFlagChecker, app.deliveryBasketFlags, DataConsentFeature(app.featureFactory()))
        settingsFragment.viewModelFactory = object : ViewModelProvider.Factory {
            // Ignores modelClass and always builds a SettingsViewModel with new helpers; the cast
            // to T is unchecked.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SettingsViewModel(
                SettingsModule.provideSettingsScreen(app.sessionProvider, app.country, flags),
                DisplaySettingDirectionMapper(flags),
                AppVersionUseCase(app.application, app.dispatcherProvider, app.environmentResolver),
                SettingsModule.provideSettingsTracker(app.eventConsumer)
            ) as T
        }
    }

    private class Builder : SettingsComponent.Builder {
        private var appComponent: AppComponent? = null
        override fun setSettingsDependencies(appComponent: AppComponent) = apply { this.appComponent = appComponent }
        /**
         * The activity is not kept; the call only returns the builder.
         */
        override fun setActivity(activity: Activity) = this
        /**
         * Throws IllegalStateException when setSettingsDependencies was never called.
         */
        override fun build(): SettingsComponent = DaggerSettingsComponent(checkNotNull(appComponent))
    }

    companion object {
        fun builder(): SettingsComponent.Builder = Builder()
    }
}
