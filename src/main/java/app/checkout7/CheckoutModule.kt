/*
 * Supplies the Dagger bindings for the checkout screen from the hosting Activity and app-level
 * dependencies. Order tracking storage is created on the application context and handed to
 * TransactionEventFactory. That factory then goes, with the event consumer and analytics tool,
 * into TransactionEventLogger. Dispatcher data is read from the launching intent's extras, so the
 * Activity must be started with them before injection runs.
 */
package app.checkout7

import app.analytics4.EventConsumer
import app.analytics5.FacebookAnalyticsTool
import android.app.Activity
import android.os.Parcelable
import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap
import app.payments.events.SessionCounter
import app.payments.events.TransactionEventLogger
import webview.cookies.WebCookieManager
import app.payments.events.TransactionEventFactory
import com.renvalio.dispatcher.CheckoutDispatcher
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import dagger.Module
import dagger.Provides
import app.config2.NetworkConfig
import persistence.KeyValuePersistenceHelper
import app.prefs.AppPreferences
import app.zenvovo.CheckoutViewModelFactory

@Module
internal object CheckoutModule {

    /**
     * Each request builds a new helper over the same "checkout_data" name, since this method
     * carries no scope annotation.
     */
    @Provides
    @JvmStatic
    fun provideCheckoutStorage(activity: Activity): KeyValuePersistenceHelper<OrderTrackingMap> =
        KeyValuePersistenceHelper(activity.application, "checkout_data")

    @Provides
    @JvmStatic
    fun provideDispatcherData(activity: Activity): CheckoutDispatcher.DispatcherData {
        val bundle = activity.intent.extras
        // Both extras must be present even though only the dispatcher params are read; a missing
        // bundle or key throws here and injection fails.
        if (bundle == null || bundle.containsKey("EXTRA_GLOBAL_BASKET").not() || bundle.containsKey("EXTRA_DISPATCHER_PARAMS").not()) {
            throw RuntimeException("You need to set checkout dispatcher data in your intent")
        }
        // A null value or a Parcelable of another type makes this cast throw.
        return bundle.getParcelable<Parcelable>("EXTRA_DISPATCHER_PARAMS") as CheckoutDispatcher.DispatcherData
    }

    @Provides
    @JvmStatic
    fun provideCheckoutEventFactory(): WebCookieManager = WebCookieManager()

    @Provides
    @JvmStatic
    fun provideTransactionAnalytics(
        activity: Activity,
        transactionEventFactory: TransactionEventFactory,
        eventLogger: EventConsumer,
        facebookAnalyticsTool: FacebookAnalyticsTool
    ): TransactionEventLogger = TransactionEventLogger(transactionEventFactory, eventLogger, facebookAnalyticsTool)

    @Provides
    @JvmStatic
    fun providePreferencesRepository(preferences: AppPreferences): SessionCounter = SessionCounter(preferences)

    @Provides
    @JvmStatic
    fun provideTransactionEventFactory(keyValuePersistenceHelper: KeyValuePersistenceHelper<OrderTrackingMap>): TransactionEventFactory =
        TransactionEventFactory(keyValuePersistenceHelper)

    @Provides
    @JvmStatic
    fun provideConsumerRepository(
        getConsumerUseCase: GetConsumerConsideringHttpErrorsUseCase,
        networkConfiguration: NetworkConfig
    ): CheckoutViewModelFactory = CheckoutViewModelFactory(getConsumerUseCase, networkConfiguration)
}
