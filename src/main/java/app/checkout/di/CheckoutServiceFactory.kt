/*
 * Builds checkout network clients from one shared Retrofit instance. Two helpers derive Retrofit
 * copies pointed at the tracking URL and create service interfaces from them; the repository
 * builder then picks a UK or international client by country, wiring in those services, a
 * country-specific mapper, feature flags and loggers. The Kong service must be created first,
 * since the repository builder takes it as an argument.
 */
package app.checkout.di

import app.checkout.flags.CheckoutOrderInflightStatusFeature
import app.checkout.flags.CheckoutPaymentOptionsFeature
import app.checkout.tracking.CheckoutLogger
import app.config.AppConfiguration
import app.config.Country
import app.config2.NetworkConfig
import app.dagger.gson.ErrorBodyParser
import app.log.StatsLogger
import app.order.intlNetMapper
import app.order.ukNetMapper
import app.payment2.PaymentOptionMapper
import app.prefs.AppPreferences
import checkout.client.CheckoutServiceClient
import checkout.client.IntlCheckoutServiceClient
import checkout.client.UkCheckoutServiceClient
import com.renvalio.checkout.api.service.IntlCheckoutService
import com.renvalio.checkout.api.service.UKCheckoutServiceKong
import com.renvalio.checkout.api.service.UkCheckoutService
import com.renvalio.checkout.apicheckoutdetails.client.CheckoutDetailsService
import retrofit2.Retrofit

object CheckoutServiceFactory {

    /**
     * newBuilder copies the existing Retrofit setup and only swaps the base URL, so the caller's
     * instance keeps its own base URL for other services.
     */
    fun createCheckoutDetailsService(retrofit: Retrofit, networkConfiguration: NetworkConfig): CheckoutDetailsService {
        return retrofit.newBuilder()
            .baseUrl(networkConfiguration.trackingUrl)
            .build()
            .create(CheckoutDetailsService::class.java)
    }

    /**
     * Same derivation as above: a tracking-URL copy of the shared Retrofit, creating the Kong
     * interface instead.
     */
    fun createUkCheckoutServiceKong(retrofit: Retrofit, networkConfiguration: NetworkConfig): UKCheckoutServiceKong {

        return retrofit.newBuilder()
            .baseUrl(networkConfiguration.trackingUrl)
            .build()
            .create(UKCheckoutServiceKong::class.java)
    }

    /**
     * Country.UK gets the UK client; every other Country value falls to the international one.
     * Both receive the UK Kong service, but only the UK client takes inflightStatusKongFeature.
     */
    @Suppress("LongParameterList")
    fun createCheckoutRepository(
            countryCode: Country,
            retrofit: Retrofit,
            errorBodyGsonParser: ErrorBodyParser,
            inflightStatusKongFeature: CheckoutOrderInflightStatusFeature,
            checkoutServiceUkKong: UKCheckoutServiceKong,
            preferences: AppPreferences,
            appConfiguration: AppConfiguration,
            kirk: StatsLogger,
            paymentOptionsMapper: PaymentOptionMapper,
            paymentMethodsKongFeature: CheckoutPaymentOptionsFeature,
            checkoutLogger: CheckoutLogger
    ) : CheckoutServiceClient {
        return when (countryCode) {
            // UkCheckoutService is created from the passed Retrofit itself, so it uses that
            // instance's original base URL, not trackingUrl. The two constructors take their
            // shared arguments in different positional orders, so each list must match its own
            // signature.
            Country.UK -> UkCheckoutServiceClient(
                    retrofit.create(UkCheckoutService::class.java),
                    checkoutServiceUkKong,
                    ukNetMapper,
                    inflightStatusKongFeature,
                    errorBodyGsonParser,
                    preferences,
                    appConfiguration,
                    kirk,
                    paymentMethodsKongFeature,
                    checkoutLogger,
                    paymentOptionsMapper
            )
            else -> IntlCheckoutServiceClient(
                    retrofit.create(IntlCheckoutService::class.java),
                    checkoutServiceUkKong,
                    intlNetMapper,
                    errorBodyGsonParser,
                    preferences,
                    appConfiguration,
                    paymentMethodsKongFeature,
                    paymentOptionsMapper,
                    checkoutLogger,
                    kirk
            )
        }
    }

}
