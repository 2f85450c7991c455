/*
 * Builds explicit ACTION_VIEW intents with "dispatcher" scheme URIs and uses them to open checkout
 * screens inside the app's own package. Each launch method builds a URI whose authority selects
 * the target screen. It copies any global-basket extras from the calling activity's intent, adds
 * its own extras, then starts the activity. The authority depends on the injected feature flags,
 * the country and, for DispatcherData launches, the order type. openCheckoutWithData may send a
 * logged-out user to login first, with the built checkout intent as the redirect.
 */
package com.renvalio.dispatcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import app.auth.SessionProvider
import app.checkout.di4.CheckoutLauncher
import app.config.Country
import app.dagger.order.FeatureFlagChecker
import app.destination.LoginDestinationWithRedirectIntent
import app.features2.NewCustomerDetailsAnzFlags
import app.features2.NewCustomerDetailsFlags
import app.flags.FeatureFlag2
import app.navigation2.Navigator
import com.google.android.gms.wallet.PaymentData
import app.order.OrderType

/**
 * Feature flags and auth state are read through the injected collaborators on every call rather
 * than cached, so each launch sees their current values.
 */
class CheckoutDispatcher(
    private val featureFlagManager: FeatureFlagChecker,
    private val countryCode: Country,
    private val navigator: Navigator,
    private val authStateProvider: SessionProvider,
    private val checkoutNewCustomerDetailsFeature: NewCustomerDetailsFlags,
    private val checkoutNewCustomerDetailsAnzFeature: NewCustomerDetailsAnzFlags,
) : CheckoutLauncher {

    /**
     * The Google Pay launch always targets the "nativepay" authority, whatever the flags or
     * country are, and carries the PaymentData as a Parcelable extra.
     */
    override fun openCheckoutWithPaymentData(
        activity: Activity,
        selectedTime: Long,
        orderId: String,
        isTimeAsap: Boolean,
        paymentData: PaymentData,
        hasOptedInMarketing: Boolean?,
    ) {
        val link = Uri.Builder()
            .scheme(DISPATCHER_SCHEME)
            .authority(NATIVE_PAY_AUTHORITY)
            .build()
        val intent = Intent(Intent.ACTION_VIEW, link)
            .addGlobalBasketExtras(activity)
            .apply {
                setPackage(activity.packageName)
                // This payment type string is what separates this launch from openCheckout, which
                // builds the same "nativepay" URI but writes "PayPal".
                putExtra(CHECKOUT_PAYMENT_TYPE, GOOGLE_PAY)
                putExtra(CHECKOUT_ORDER_ID, orderId)
                putExtra(CHECKOUT_SELECTED_TIME, selectedTime)
                putExtra(CHECKOUT_TIME_IS_ASAP, isTimeAsap)
                putExtra(CHECKOUT_GOOGLE_PAY_DATA, paymentData)
                // The marketing extra is written only when the value is non-null, so null leaves
                // the key absent instead of storing false.
                hasOptedInMarketing?.let { checked ->
                    putExtra(CHECKOUT_HAS_OPTED_IN_TO_MARKETING, checked)
                }
            }
        activity.startActivity(intent)
    }

    /**
     * The PayPal launch sends the client token and each address and contact field as a separate
     * string extra under the shared "nativepay" URI.
     */
    override fun openCheckout(
        activity: Activity,
        selectedTime: Long,
        orderId: String,
        isTimeAsap: Boolean,
        clientToken: String,
        userAddressLine1: String,
        userAddressLine2: String?,
        userAddressPostcode: String,
        userAddressCity: String,
        userName: String,
        userPhoneNumber: String,
        hasOptedInMarketing: Boolean?,
    ) {
        val link = Uri.Builder()
            .scheme(DISPATCHER_SCHEME)
            .authority(NATIVE_PAY_AUTHORITY)
            .build()
        val intent = Intent(Intent.ACTION_VIEW, link)
            .addGlobalBasketExtras(activity)
            .apply {
                setPackage(activity.packageName)
                putExtra(CHECKOUT_PAYMENT_TYPE, PAYPAL_PAY)
                putExtra(CHECKOUT_ORDER_ID, orderId)
                putExtra(CHECKOUT_SELECTED_TIME, selectedTime)
                putExtra(CHECKOUT_TIME_IS_ASAP, isTimeAsap)
                putExtra(CHECKOUT_CLIENT_TOKEN, clientToken)
                putExtra(CHECKOUT_USER_ADDRESS_LINE1, userAddressLine1)
                putExtra(CHECKOUT_USER_ADDRESS_LINE2, userAddressLine2)
                putExtra(CHECKOUT_USER_ADDRESS_POSTCODE, userAddressPostcode)
                putExtra(CHECKOUT_USER_ADDRESS_CITY, userAddressCity)
                putExtra(CHECKOUT_USER_NAME, userName)
                putExtra(CHECKOUT_USER_PHONE_NUMBER, userPhoneNumber)
                hasOptedInMarketing?.let { checked ->
                    putExtra(CHECKOUT_HAS_OPTED_IN_TO_MARKETING, checked)
                }
            }
        activity.startActivity(intent)
    }

    /**
     * The authority comes from getZenvoVoHost, so this gives "uk-zenvovo" or "intl-zenvovo".
     * Unlike buildCheckoutIntent, it never picks "checkout" or the customer-details page.
     */
    override fun openCheckoutForOrder(activity: Activity, orderId: String?, hasOptedInMarketing: Boolean?) {
        val link = Uri.Builder()
            .scheme(DISPATCHER_SCHEME)
            .authority(getCheckoutAuthority())
            .build()
        val intent = Intent(Intent.ACTION_VIEW, link)
            .addGlobalBasketExtras(activity)
            .apply {
                setPackage(activity.packageName)
                // A null orderId leaves the key absent, so the receiver cannot tell a missing
                // order from one that was never set.
                orderId?.let {
                    putExtra(CHECKOUT_ORDER_ID, it)
                }
                hasOptedInMarketing?.let {
                    putExtra(CHECKOUT_HAS_OPTED_IN_TO_MARKETING, it)
                }
                // The extra is added only while the native-details flag is on. When the flag is
                // off the key is omitted rather than set to false.
                if (isNativeCustomerDetailsEnabled()) {
                    putExtra(CHECKOUT_FROM_NATIVE_ENABLED, true)
                }
            }
        activity.startActivity(intent)
    }

    /**
     * The login detour needs all three conditions: the native flag is off, the user is not
     * authenticated, and the country is not UK. For example, a logged-out non-UK user with the
     * flag off is sent to login, and the checkout intent is passed along as its redirect. Anyone
     * else gets the intent started directly.
     */
    override fun openCheckoutWithData(context: Activity, params: DispatcherData) {
        val intentToCheckout = buildCheckoutIntent(context, params)
        if (!isNativeCustomerDetailsEnabled() && !authStateProvider.isAuthenticated() && countryCode != Country.UK) {
            navigator.navigate(context, LoginDestinationWithRedirectIntent(redirectIntent = intentToCheckout))
        } else {
            context.startActivity(intentToCheckout)
        }
    }

    fun buildCheckoutIntent(context: Context, params: DispatcherData): Intent {
        // The branches are checked in order, so the customer-details page wins first. For example,
        // a DINE_IN order with both new-details flags off still gets "checkout-customer-details".
        // The else branch can only be reached with the ANZ flag off and a non-UK country, so there
        // it always yields "intl-zenvovo".
        val checkoutPage = when {
            shouldUseCustomerDetailsPage(params) -> "checkout-customer-details"
            isNativeCustomerDetailsEnabled() || countryCode == Country.UK -> "checkout"
            else -> getCheckoutAuthority()
        }

        val link = Uri.Builder()
            .scheme(DISPATCHER_SCHEME)
            .authority(checkoutPage)
            .build()
        // Unlike the other launches, this one does not copy extras from a caller intent. It sets
        // the global-basket flag itself and attaches params as a single Parcelable extra.
        return Intent(Intent.ACTION_VIEW, link).apply {
            setPackage(context.packageName)
            putExtra(CHECKOUT_GLOBAL_BASKET, true)
            putExtra(CHECKOUT_DISPATCHER_PARAMS, params)
        }
    }

    /**
     * Forwards the global-basket marker and params only when the caller's intent carries both
     * keys. If only one is present, nothing is copied. This lets a checkout opened from a
     * global-basket screen keep that flow's DispatcherData.
     */
    private fun Intent.addGlobalBasketExtras(activity: Activity): Intent {
        activity.intent.extras?.let { extras ->
            if (extras.containsKey(CHECKOUT_GLOBAL_BASKET) && extras.containsKey(CHECKOUT_DISPATCHER_PARAMS)) {
                putExtra(CHECKOUT_GLOBAL_BASKET, true)
                // The value is read as a plain Parcelable, so any DispatcherData implementation is
                // passed on without this class knowing its concrete type.
                putExtra(CHECKOUT_DISPATCHER_PARAMS, extras.getParcelable<Parcelable>(CHECKOUT_DISPATCHER_PARAMS))
            }
        }
        return this
    }

    private fun getCheckoutAuthority(): String = getZenvoVoHost()

    private fun isNativeCustomerDetailsEnabled(): Boolean =
        featureFlagManager.isEnabled(FeatureFlag2.NATIVE_CUSTOMER_DETAILS)

    /**
     * Returns true when either new-customer-details flag is on, or, with both flags off, when the
     * order type is DINE_IN.
     */
    private fun shouldUseCustomerDetailsPage(data: DispatcherData): Boolean = checkoutNewCustomerDetailsFeature.isEnabled || checkoutNewCustomerDetailsAnzFeature.isEnabled || data.orderType == OrderType.DINE_IN

    /**
     * UK, or any country with the ANZ flag on, uses "uk-zenvovo". For example, a non-UK
     * country with the ANZ flag off gets "intl-zenvovo".
     */
    private fun getZenvoVoHost(): String = when {
        countryCode == Country.UK || checkoutNewCustomerDetailsAnzFeature.isEnabled -> {
            "uk-zenvovo"
        }
        else -> "intl-zenvovo"
    }

    /**
     * DispatcherData extends Parcelable so the whole set of checkout inputs travels as one intent
     * extra. In this class only orderType is read, to choose the page.
     */
    interface DispatcherData : Parcelable {
        val userAddressLine1: String
        val isTimeAsap: Boolean
        val latitude: Double
        val longitude: Double
        val accuracy: Double
        val selectedTime: Long
        val userName: String
        val version: Int
        val userPhoneNumber: String
        val orderId: String
        val zoomLevel: Double
        val userAddressCity: String
        val clientToken: String
        val orderType: OrderType
        val userAddressPostcode: String
        val distance: Double
        val userAddressLine2: String?
    }

    companion object {
        private const val DISPATCHER_SCHEME = "dispatcher"
        private const val NATIVE_PAY_AUTHORITY = "nativepay"
        private const val CHECKOUT_ORDER_ID = "com.renvalio.app.extras.ORDER_ID"
        private const val CHECKOUT_SELECTED_TIME = "com.renvalio.app.extras.EXTRA_SELECTED_TIME"
        private const val CHECKOUT_TIME_IS_ASAP = "com.renvalio.app.extras.EXTRA_TIME_IS_ASAP"
        private const val CHECKOUT_PAYMENT_TYPE = "com.renvalio.app.extras.PAYMENT_TYPE"
        private const val CHECKOUT_CLIENT_TOKEN = "com.renvalio.app.extras.CLIENT_TOKEN"
        private const val CHECKOUT_USER_ADDRESS_LINE1 = "com.renvalio.app.extras.USER_ADDRESS_LINE1"
        private const val CHECKOUT_USER_ADDRESS_LINE2 = "com.renvalio.app.extras.USER_ADDRESS_LINE2"
        private const val CHECKOUT_USER_ADDRESS_POSTCODE = "com.renvalio.app.extras.USER_ADDRESS_POSTCODE"
        private const val CHECKOUT_USER_ADDRESS_CITY = "com.renvalio.app.extras.USER_ADDRESS_CITY"
        private const val CHECKOUT_USER_NAME = "com.renvalio.app.extras.USER_NAME"
        private const val CHECKOUT_USER_PHONE_NUMBER = "com.renvalio.app.extras.USER_PHONE_NUMBER"
        private const val CHECKOUT_GOOGLE_PAY_DATA = "com.renvalio.app.extras.EXTRA_GOOGLE_PAY_DATA"
        private const val CHECKOUT_HAS_OPTED_IN_TO_MARKETING = "com.renvalio.app.extras.EXTRA_HAS_OPTED_IN_MARKETING"
        private const val CHECKOUT_FROM_NATIVE_ENABLED = "com.renvalio.app.IntentCreator.EXTRA_FROM_NATIVE"
        /**
         * These two keys have no package prefix, unlike the others. addGlobalBasketExtras looks up
         * the caller's intent by exactly these names, so both sides must stay in step.
         */
        private const val CHECKOUT_GLOBAL_BASKET = "EXTRA_GLOBAL_BASKET"
        private const val CHECKOUT_DISPATCHER_PARAMS = "EXTRA_DISPATCHER_PARAMS"
        private const val GOOGLE_PAY = "GooglePay"
        private const val PAYPAL_PAY = "PayPal"
    }
}
