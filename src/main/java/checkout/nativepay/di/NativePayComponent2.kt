/*
 * Dagger component for the native pay activity: it injects NativePayActivity and re-exports a set
 * of AppComponent bindings, plus the bound Activity, so that components depending on it, such as
 * NativePayFragmentComponent, can resolve them. Dagger matches these provision methods by return
 * type, not by name, so several method names here differ from the type they expose. A dependent
 * asking for CurrencyService, for example, gets prettyDateFormatter()'s result.
 */
package checkout.nativepay.di

import android.app.Activity
import android.app.Application
import app.analytics4.EventConsumer
import app.di5.AppComponent
import app.checkout.state.CheckoutStore
import com.renvalio.checkout.ui.nativepay.view.NativePayActivity
import app.config.AppConfiguration
import app.config.Country
import app.accessibility.ConnectivityChecker
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import dagger.BindsInstance
import dagger.Component
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.experiment.ExperimentManager
import app.analytics5.FacebookAnalyticsTool
import app.dagger.order.FeatureFlagChecker
import app.features.FeatureStore
import app.auth.SessionProvider
import app.fingerprint.FingerprintProvider
import money.CurrencyService
import money.MoneyFormatter
import iconography.IconFactory
import app.log.StatsLogger
import app.navigation2.Navigator
import app.prefs.AppPreferences
import features.config.RemoteConfig
import retrofit2.Retrofit
import app.features2.GooglePayVoucherFeature

@Component(dependencies = [AppComponent::class])
interface NativePayComponent2{

    fun inject(activity: NativePayActivity)

    fun navigator(): Navigator

    fun retrofit(): Retrofit

    fun crashLogger(): CrashReporter

    fun moneyFormatter(): MoneyFormatter

    fun prettyDateFormatter(): CurrencyService

    fun statsLogger(): StatsLogger

    fun deepLinkHandler(): CheckoutStore

    fun featureToggle(): SessionProvider

    fun keyValuePersistenceHelper(): DispatcherProvider

    fun googlePayVoucherFeature(): GooglePayVoucherFeature

    fun resourceProvider(): ConnectivityChecker

    fun countrySettings(): AppConfiguration

    fun countryCode(): Country

    fun checkoutAnalyticsTool(): FeatureFlagChecker

    fun facebookAnalyticsTool(): FacebookAnalyticsTool

    fun dispatcher() : ExperimentManager

    fun iconographyFormatFactory() : IconFactory

    fun networkStatus() : RemoteConfig

    fun sessionStore() : NetworkConfig

    fun application(): Application

    fun appPreferences(): AppPreferences

    fun garsatiaIdProvider(): FingerprintProvider

    fun environment(): CountryEnvironment

    fun eventTracker(): FeatureStore

    fun eventLogger(): EventConsumer

    /**
     * Returns the instance passed to the builder's activity(); NativePayModule and
     * NativePayPresenterModule receive Activity through this method.
     */
    fun activity(): Activity

    /**
     * Call both activity() and dependencies() before build(); Dagger's generated builder throws if
     * a required input is left unset.
     */
    @Component.Builder
    interface NativePayComponentBuilder {
        @BindsInstance
        fun activity(activity: Activity): NativePayComponentBuilder
        fun dependencies(appComponent: AppComponent): NativePayComponentBuilder
        fun build(): NativePayComponent2
    }
}
