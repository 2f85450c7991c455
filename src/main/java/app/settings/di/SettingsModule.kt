/*
 * Factory functions for settings objects. The tracker is built from the given event consumer with
 * the shared AppScope and DefaultDispatchers. The settings items use case is built from session,
 * country and home feature flags plus DefaultDispatchers; provideSettingsScreen is internal to its
 * module.
 */
package app.settings.di

import app.analytics4.EventConsumer
import app.auth.SessionProvider
import app.config.Country
import app.coroutines.AppScope
import app.coroutines.DefaultDispatchers
import home.features.HomeFeatureFlags
import settings.screen.SettingsItemsUseCase
import settings.tracking.SettingsTracker

object SettingsModule {

    fun provideSettingsTracker(eventLogger: EventConsumer) = SettingsTracker(
        eventLogger, AppScope, DefaultDispatchers
    )

    internal fun provideSettingsScreen(
        authStateProvider: SessionProvider,
        countryCode: Country,
        settingsScreenFeatures: HomeFeatureFlags
    ) = SettingsItemsUseCase(
        authStateProvider, countryCode, settingsScreenFeatures, DefaultDispatchers
    )
}
