/*
 * Wires up the native pay screen's presenter stack. NativePayViewModel is exposed as CheckoutView,
 * and its voucherState decides which payment flow is built: Google Pay gets
 * GooglePayCheckoutPresenter and GooglePayAnalytics, while PayPal gets PayPalCheckoutPresenter and
 * DefaultPaymentTracker. The chosen CheckoutContract, the CheckoutSummaryView and a tracker are
 * then handed to NativePayPresenter, which is bound to the fragment's lifecycle when it is
 * created. No binding here is scoped, so the PaymentTracker injected into the checkout contract
 * and the one injected into NativePayPresenter are separate instances of the same class.
 */
package checkout.nativepay.di

import android.app.Activity
import android.view.View
import app.analytics4.EventConsumer
import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment
import com.renvalio.dispatcher.CheckoutDispatcher
import app.config.Country
import app.crashlog.CrashReporter
import dagger.Module
import dagger.Provides
import app.config2.CountryEnvironment
import app.fingerprint.FingerprintProvider
import money.CurrencyService
import app.money.Dispatcher
import money.MoneyFormatter
import googlepay.GooglePayHelper
import iconography.IconFactory
import app.log.StatsLogger
import javax.inject.Provider
import app.nativepay.injection.CheckoutSummaryView
import app.navigation2.Navigator
import app.checkout.di4.OrdersDispatcher
import app.checkout.payment.CheckoutContract
import app.checkout.payment.GooglePayCheckoutPresenter
import app.checkout.payment.PayPalCheckoutPresenter
import app.payments.events.DefaultPaymentTracker
import app.payments.events.GooglePayAnalytics
import app.payments.events.PaymentTracker
import app.payments.events.SessionCounter
import app.payments.events.TransactionEventLogger
import app.payment.PayPalLauncher
import app.prefs.AppPreferences
import app.checkout.presenter.CheckoutView
import app.checkout.presenter.NativePayPresenter
import app.checkout.presenter.NativePayView
import app.checkout.presenter.voucherState
import presenter.bindView
import app.checkout.tracking.CheckoutLogger
import app.validation2.ValidationManager
import app.checkout4.NativePayViewModel
import app.features2.GooglePayVoucherFeature

@Module
object NativePayPresenterModule {

    /**
     * layout is the View bound in NativePayFragmentComponent's builder; CheckoutSummaryView takes
     * it before the activity, the reverse of this parameter order.
     */
    @Provides
    fun createNativePayView(
        activity: Activity,
        layout: View,
        formValidator: ValidationManager,
        iconographyFormatFactory: IconFactory,
        moneyFormatter: MoneyFormatter,
        ordersDispatcher: OrdersDispatcher,
        checkoutDispatcher: CheckoutDispatcher,
        navigator: Navigator,
        environment: CountryEnvironment,
        countryCode: Country
    ): NativePayView = CheckoutSummaryView(
        layout,
        activity,
        formValidator,
        iconographyFormatFactory,
        moneyFormatter,
        ordersDispatcher,
        checkoutDispatcher,
        navigator,
        environment,
        countryCode,
    )

    /**
     * Only the activity reaches PayPalLauncher, but requesting the view model here still forces
     * Dagger to create it first.
     */
    @Provides
    fun createPayPalPaymentsFacade(activity: Activity, model: NativePayViewModel) = PayPalLauncher(activity)

    @Provides
    fun createPaymentProvider(
        activity: Activity,
        view: NativePayView,
        model: CheckoutView,
        fragment: NativePayFragment,
        kirk: StatsLogger,
        checkoutLogger: CheckoutLogger,
        paymentTracker: PaymentTracker,
        payPalPaymentsFacade: PayPalLauncher,
        googlePayPaymentsUtil: GooglePayHelper,
        googlePayVoucherFeature: Provider<GooglePayVoucherFeature>,
        countryCode: Country,
        garsatiaIdProvider: FingerprintProvider,
    ): CheckoutContract {
        // when is used as an expression, so its branches must cover every PaymentMethod; a new
        // method will not compile until it gets a presenter here and a tracker in
        // createPaymentTracker. For example, a voucherState of GooglePay builds
        // GooglePayCheckoutPresenter.
        return when (model.voucherState) {
            // The Provider defers resolving GooglePayVoucherFeature until this branch runs, so a
            // PayPal checkout never calls get().
            CheckoutContract.PaymentMethod.GooglePay -> {
                GooglePayCheckoutPresenter(
                    activity.intent,
                    view,
                    model,
                    checkoutLogger,
                    fragment.resources,
                    paymentTracker,
                    googlePayPaymentsUtil,
                    googlePayVoucherFeature.get()
                )
            }
            // The PayPal flow also takes the stats logger, the country code and the fingerprint
            // provider, none of which the Google Pay presenter receives.
            CheckoutContract.PaymentMethod.PayPal -> {
                PayPalCheckoutPresenter(
                    activity.intent,
                    view,
                    model,
                    kirk,
                    checkoutLogger,
                    fragment.resources,
                    paymentTracker,
                    payPalPaymentsFacade,
                    countryCode,
                    garsatiaIdProvider,
                )
            }
        }

    }

    /**
     * Uses the same voucherState switch as createPaymentProvider, so for a given state the tracker
     * type pairs with the presenter chosen there.
     */
    @Provides
    fun createPaymentTracker(eventLogger: EventConsumer, model: CheckoutView): PaymentTracker {
        return when (model.voucherState) {
            CheckoutContract.PaymentMethod.GooglePay -> GooglePayAnalytics(eventLogger)
            CheckoutContract.PaymentMethod.PayPal -> DefaultPaymentTracker(eventLogger)
        }
    }

    /**
     * bindView runs before the presenter is returned, so every injection target receives an
     * instance that is already bound. Resources are taken from the fragment.
     */
    @Provides
    fun createPaymentPresenter(
        paymentProvider: CheckoutContract,
        fragment: NativePayFragment,
        view: NativePayView,
        model: NativePayViewModel,
        crashLogger: CrashReporter,
        moneyFormatter: MoneyFormatter,
        prettyDateFormatter: CurrencyService,
        checkoutLogger: CheckoutLogger,
        pushToRateTriggerCalculator: SessionCounter,
        orderEventLogger: TransactionEventLogger,
        renvaLioPreferences: AppPreferences,
        googlePayPaymentsUtil: GooglePayHelper,
        paymentTracker: PaymentTracker,
        adjustmentValueFormatter: Dispatcher
    ) = NativePayPresenter(
        paymentProvider,
        view,
        model,
        crashLogger,
        moneyFormatter,
        prettyDateFormatter,
        checkoutLogger,
        pushToRateTriggerCalculator,
        orderEventLogger,
        fragment.resources,
        renvaLioPreferences,
        googlePayPaymentsUtil,
        paymentTracker,
        adjustmentValueFormatter,
    ).also {
        // Binds the presenter to the fragment lifecycle; the presenter itself is provided
        it.bindView(
            lifecycle = fragment.lifecycle,
            view,
            model
        )
    }

    /**
     * Binds the fragment's NativePayViewModel as CheckoutView, and that is where voucherState is
     * read for both payment switches.
     */
    @Provides
    fun provideModel(model: NativePayViewModel): CheckoutView = model
}
