/*
 * Dagger bindings for the native pay fragment's view model and transaction event tracking. The
 * view model comes from a ViewModelProvider keyed to the fragment and is fed by a factory that
 * reads the activity's intent. Transaction events are built from data persisted under a fixed
 * key-value name and logged to the event consumer and to Facebook analytics. None of these methods
 * is scoped, so each injection point gets a new object, except the view model, which the
 * provider's store reuses.
 */
package checkout.nativepay.di

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import app.analytics4.EventConsumer
import basket.repository.BasketCache
import basket.repository.BasketRepository
import checkout.repository.CheckoutRepository
import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap
import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import dagger.Module
import dagger.Provides
import app.analytics5.FacebookAnalyticsTool
import java.time.Clock
import app.payments.events.SessionCounter
import app.payments.events.TransactionEventFactory
import app.payments.events.TransactionEventLogger
import persistence.KeyValuePersistenceHelper
import app.prefs.AppPreferences
import app.validation2.ValidationManager
import app.checkout4.CheckoutViewModelFactory
import app.checkout4.NativePayViewModel

@Module
object NativePayModule {

    /**
     * The intent is read when the factory is provided, so the factory holds whatever intent the
     * activity has at that moment.
     */
    @Provides
    fun provideViewModelFactory(
        activity: Activity,
        basketCache: BasketCache,
        basketRepository: BasketRepository,
        getConsumerUseCase: GetConsumerConsideringHttpErrorsUseCase,
        checkoutRepository: CheckoutRepository
    ) = CheckoutViewModelFactory(activity.intent, basketCache, basketRepository, getConsumerUseCase, checkoutRepository)

    /**
     * ViewModelProvider returns the NativePayViewModel already stored for this fragment if one
     * exists, so the factory runs only when the view model is first created.
     */
    @Provides
    fun provideViewModel(fragment: NativePayFragment, factory: CheckoutViewModelFactory) =
        ViewModelProvider(fragment, factory).get(NativePayViewModel::class.java)

    @Provides
    fun provideTransactionEventFactory(keyValuePersistenceHelper: KeyValuePersistenceHelper<OrderTrackingMap>) =
        TransactionEventFactory(keyValuePersistenceHelper)

    @Provides
    fun provideKeyValuePersistenceHelper(activity: Activity) =
        KeyValuePersistenceHelper<OrderTrackingMap>(activity, "checkout_data")

    @Provides
    fun provideOrderEventLogger(
        transactionEventFactory: TransactionEventFactory,
        eventLogger: EventConsumer,
        facebookAnalyticsTool: FacebookAnalyticsTool
    ) = TransactionEventLogger(
        transactionEventFactory,
        eventLogger,
        facebookAnalyticsTool
    )

    @Provides
    fun providePushToRateTriggerCalculator(preferences: AppPreferences) =
        SessionCounter(preferences)

    @Provides
    fun provideFormValidator() = ValidationManager()

    @Provides
    fun provideClock(): Clock = Clock.systemUTC()
}
