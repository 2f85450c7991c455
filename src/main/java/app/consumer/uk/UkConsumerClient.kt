/*
 * Serves consumer requests for the UK by sending each supported call to one of two services,
 * chosen on every call by a feature flag, and turning the service responses into the app's
 * consumer models. Addresses, consumer details and notification preferences each read their own
 * flag, so the three areas can switch independently, and a flag change applies from the next call.
 * Address writes are answered locally without any service call, while the other operations throw
 * UnsupportedOperationException.
 */
package app.consumer.uk

import app.consumer.ConsumerAddresses
import app.consumer.ConsumerAddNewAddress
import app.consumer.ConsumerAddNewAddressRequest
import app.consumer.Consumer as ConsumerDetails
import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateRequest
import app.consumer.CreditHistory
import app.consumer.OptinFlow
import app.consumer.PaycodeResponse
import app.consumer.Preference2 as Preference
import app.crashlog.logDebug
import app.features2.ConsumerPreferencesKongFeature
import com.renvalio.consumer.api.client.ConsumerClient
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.consumer.api.service.UkConsumerKongService
import com.renvalio.consumer.api.service.UkConsumerService
import com.renvalio.consumer.api.service.model.uk.NotificationPreferencesRequest
import consumer.AddressesKongFeature
import consumer.ConsumerKongFeature
import notifications.NotificationPreferenceMapper

/**
 * Delegating the function type to a lambda makes invoking this instance return the fixed string
 * "UkConsumerClient"; the same instance is what gets passed to logDebug in the address methods.
 */
class UkConsumerClient(
    private val consumerService: UkConsumerService,
    private val consumerKongService: UkConsumerKongService,
    private val consumerKongFeature: ConsumerKongFeature,
    private val consumerAddressesKongFeature: AddressesKongFeature,
    private val consumerPreferencesKongFeature: ConsumerPreferencesKongFeature
) : ConsumerClient, () -> String by { "UkConsumerClient" } {

    override suspend fun getAddresses(consumerId: String?): ConsumerAddresses {
        // The addresses flag alone picks the service: off means consumerService, on means
        // consumerKongService, and both results go through the same toAddressResult conversion.
        val response = if (!consumerAddressesKongFeature.isEnabled) consumerService.getAddresses() else consumerKongService.getAddresses()
        return response.toAddressResult()
    }

    override suspend fun getConsumer(): ConsumerDetails {
        // The flag is read on each call and nothing is cached, so two calls around a flag change
        // can reach different services.
        if (!consumerKongFeature.isEnabled) {
            val details = consumerService.getUserDetails()
            return details.toConsumerDetails()
        }
        val details = consumerKongService.getUserDetails()
        return details.toConsumerDetails()
    }

    override suspend fun applyPaycode(paycode: String): PaycodeResponse = throw UnsupportedOperationException("applyPaycode Endpoint not supported for UK")

    override suspend fun getCreditHistory(): CreditHistory = throw UnsupportedOperationException("Get Credit History Endpoint not supported for UK")

    // Reads the preferences flag, the same one updateNotificationPreferences uses, so with the
    // flag on both reading and writing go to consumerKongService.
    override suspend fun getNotificationPreferences(): List<Preference> {
        val response =
            if (!consumerPreferencesKongFeature.isEnabled) consumerService.getNotificationPreferences()
            else consumerKongService.getNotificationPreferences()
        // Each UK preference maps to exactly one app preference in the same order; an empty
        // response list gives an empty result.
        return response.preferences
            .map {
                NotificationPreferenceMapper.fromUkPreference(it)
            }
    }

    override suspend fun getOptInFlow(): OptinFlow = throw UnsupportedOperationException("Optin flow Endpoint not supported for UK")

    override suspend fun addNewAddress(request: ConsumerAddNewAddressRequest): ConsumerAddNewAddress {
        // No service is called; the request is accepted and the result carries null where a
        // created address would go.
        logDebug(this) { "No API available for UK. Accept the address and let the user try it on checkout." }
        return ConsumerAddNewAddress(null)
    }

    override suspend fun updateAddress(address: ConsumerAddress): ConsumerAddress {
        logDebug(this) { "No API available for UK. Accept the address and let the user try it on checkout." }
        // The caller's address comes back unchanged, so it looks saved although nothing was sent.
        return address
    }

    override suspend fun deleteAddress(addressId: Int): Unit = throw UnsupportedOperationException("Delete Address Endpoint not supported for UK.")

    override suspend fun updateConsumer(request: ConsumerUpdateRequest): ConsumerUpdate = throw UnsupportedOperationException("Update Consumer Endpoint not supported for UK")

    override suspend fun updateNotificationPreferences(preferences: List<Preference>) {
        // The request is built before the flag is read, so every preference is converted whichever
        // service receives it.
        val notificationPreferencesRequest = NotificationPreferencesRequest(
            preferences.map {
                NotificationPreferenceMapper.toUkPreference(it)
            }
        )
        if (consumerPreferencesKongFeature.isEnabled) {
            consumerKongService.setUserPreferences(notificationPreferencesRequest)
        } else {
            consumerService.setUserPreferences(notificationPreferencesRequest)
        }
    }

    // Like the other unsupported operations, this throws on every call, so callers must not reach
    // it for the UK.
    override suspend fun updateMarketingOptIn(shouldOptIn: Boolean): Any = throw UnsupportedOperationException("Update Marketing OptIn Endpoint not supported for UK")

    override suspend fun changePassword(currentPassword: String, email: String, newPassword: String): Unit = throw UnsupportedOperationException("Change password Endpoint not supported for UK")

    override suspend fun updateMarketingPreOptOut(allowedToBePreOptedOut: Boolean): Any = throw UnsupportedOperationException("Update Marketing PreOptOut Endpoint not supported for UK")
}
