/*
 * Kotlin object of factory functions for help-centre core objects: the analytics wrapper, the
 * HelpCentreContract configuration, a PresenterManager and a ZopimChatTracker. The tracker from
 * provideZopimAnalytics is one of the analytics inputs, and the contract is what the service and
 * bot modules read.
 */
package app.dagger.helpcentre

import analytics.help.HelpCentreAnalytics
import analytics.help.ZopimChatTracker
import app.accessibility.ConnectivityChecker
import app.analytics4.EventConsumer
import app.auth.SessionProvider
import app.config.Country
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.dagger.order.FeatureFlagChecker
import app.features2.HelpCentreContactFeature
import app.helpcentre.presenter.HelpCentrePresenter
import app.helpcentre.presenter.HelpCentreContract
import app.log.StatsLogger
import app.prefs.AppPreferences
import app.ui.listeners.NoOpListener
import com.renvalio.mvp.PresenterManager

object HelpCentreCoreModule {

    fun provideHelpCentreAnalytics(
        eventLogger: EventConsumer,
        zopimAnalytics: ZopimChatTracker,
        kirk: StatsLogger
    ): HelpCentreAnalytics = HelpCentreAnalytics(eventLogger, zopimAnalytics, kirk)

    /**
     * The contract is implemented by HelpCentrePresenter, built from feature flag, country,
     * environment, connectivity, network, session and preferences inputs in constructor order.
     */
    fun provideHelpCentreConfiguration(
        featureFlagManager: FeatureFlagChecker,
        helpCentreFeature : HelpCentreContactFeature,
        countryCode: Country,
        environment: CountryEnvironment,
        connectivityChecker: ConnectivityChecker,
        networkConfiguration: NetworkConfig,
        authStateProvider: SessionProvider,
        preferences: AppPreferences
    ): HelpCentreContract {
        return HelpCentrePresenter(featureFlagManager, helpCentreFeature, countryCode, environment, connectivityChecker, networkConfiguration, authStateProvider, preferences)
    }

    /**
     * Each call makes a new PresenterManager that is given a NoOpListener.
     */
    fun provideMvpFactory(): PresenterManager {
        return PresenterManager(NoOpListener())
    }

    fun provideZopimAnalytics(): ZopimChatTracker = ZopimChatTracker()
}
