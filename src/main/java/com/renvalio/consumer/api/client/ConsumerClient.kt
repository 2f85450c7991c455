/*
 * Declares the consumer account API as suspend functions and picks its implementation from the
 * country. The API covers addresses, profile and password, paycodes, credit history, notification
 * preferences and marketing consent. Callers work against the interface, whichever client and
 * services serve it.
 */
package com.renvalio.consumer.api.client

import app.config.Country
import app.config2.NetworkConfig
import app.consumer.Consumer
import app.consumer.uk.IntlConsumerClient
import app.consumer.uk.UkConsumerClient
import app.features2.ConsumerPreferencesKongFeature
import com.renvalio.consumer.api.service.IntlConsumerService
import com.renvalio.consumer.api.service.UkConsumerKongService
import com.renvalio.consumer.api.service.UkConsumerService
import consumer.AddressesKongFeature
import consumer.ConsumerKongFeature
import retrofit2.Retrofit
import app.consumer.ConsumerAddNewAddress
import app.consumer.ConsumerAddNewAddressRequest
import app.consumer.ConsumerAddresses
import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateRequest
import app.consumer.CreditHistory
import app.consumer.OptinFlow
import app.consumer.PaycodeResponse
import app.consumer.Preference2
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * The consumer endpoints, served by the UK or the international client; calls an endpoint does
 * not support throw UnsupportedOperationException.
 */
interface ConsumerClient {
    /**
     * Each member suspends, so callers invoke it from a coroutine or another suspend function.
     */
    suspend fun addNewAddress(request: ConsumerAddNewAddressRequest): ConsumerAddNewAddress
    suspend fun applyPaycode(paycode: String): PaycodeResponse
    suspend fun changePassword(currentPassword: String, newPassword: String, newPasswordConfirmation: String)
    suspend fun deleteAddress(addressId: Int)
    suspend fun getAddresses(filter: String?): ConsumerAddresses
    suspend fun getConsumer(): Consumer
    suspend fun getCreditHistory(): CreditHistory
    suspend fun getNotificationPreferences(): List<Preference2>
    suspend fun getOptInFlow(): OptinFlow
    suspend fun updateAddress(address: ConsumerAddress): ConsumerAddress
    suspend fun updateConsumer(request: ConsumerUpdateRequest): ConsumerUpdate
    suspend fun updateNotificationPreferences(preferences: List<Preference2>)
    suspend fun updateMarketingOptIn(shouldOptIn: Boolean): Any
    suspend fun updateMarketingPreOptOut(allowedToBePreOptedOut: Boolean): Any

    companion object {
        /**
         * The UK client for the UK (its Kong services on the Kong API host), the international
         * client for every other country.
         */
        fun create(
            countryCode: Country,
            retrofit: Retrofit,
            configuration: NetworkConfig,
            consumerKongFeature: ConsumerKongFeature,
            consumerAddressesKongFeature: AddressesKongFeature,
            consumerPreferencesKongFeature: ConsumerPreferencesKongFeature
        ): ConsumerClient =
            if (countryCode == Country.UK) {
                // The UK client gets two services. One is on the base URL of the given Retrofit;
                // the other comes from a copy of that Retrofit with only the base URL changed to
                // kongApiUrl, so it keeps the original's converters and HTTP client. The three
                // Kong feature objects go to this client only.
                UkConsumerClient(
                    retrofit.create(UkConsumerService::class.java),
                    retrofit.newBuilder().baseUrl(configuration.kongApiUrl).build()
                        .create(UkConsumerKongService::class.java),
                    consumerKongFeature,
                    consumerAddressesKongFeature,
                    consumerPreferencesKongFeature
                )
            } else {
                // Every country other than Country.UK lands here, with a single service on the
                // shared Retrofit's base URL; the Kong features are not used.
                IntlConsumerClient(retrofit.create(IntlConsumerService::class.java))
            }
    }
}
