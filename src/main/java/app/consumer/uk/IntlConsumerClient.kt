/*
 * Implements ConsumerClient by passing each call to IntlConsumerService and converting between app
 * models and Intl service models with the mappers in ConsumerMappers. The class holds no state
 * beyond the service, so its methods can be called in any order. Each method is a suspend function
 * that makes exactly one service call. Address updates need a non-null addressId. Notification
 * preferences pass through NotificationPreferenceMapper in both directions.
 */
package app.consumer.uk

import app.consumer.Consumer
import app.consumer.ConsumerAddNewAddress
import app.consumer.ConsumerAddNewAddressRequest
import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateRequest
import app.consumer.ConsumerAddresses
import app.consumer.CreditHistory
import app.consumer.OptinFlow
import app.consumer.PaycodeResponse
import app.consumer.Preference2
import com.renvalio.consumer.api.client.ConsumerClient
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.consumer.api.service.IntlConsumerService
import consumer.api.IntlApplyPaycodeRequest
import consumer.api.IntlChangePassword
import notifications.NotificationPreferenceMapper

internal class IntlConsumerClient(
    private val consumerService: IntlConsumerService,
) : ConsumerClient {

    override suspend fun addNewAddress(request: ConsumerAddNewAddressRequest): ConsumerAddNewAddress =
        consumerService.addNewAddress(request.toConsumerAddressRequest()).toAddResult()

    /**
     * The paycode is sent twice: once as a direct argument and once inside the
     * IntlApplyPaycodeRequest body.
     */
    override suspend fun applyPaycode(paycode: String): PaycodeResponse =
        consumerService.applyPaycode(
            paycode,
            IntlApplyPaycodeRequest(
                paycode = paycode,
            ),
        ).toPaycodeResult()

    /**
     * Returns Unit, and whatever the service call produces is discarded.
     */
    override suspend fun changePassword(oldPassword: String, newPassword: String, tenant: String) {
        consumerService.changePassword(
            IntlChangePassword(
                oldPassword = oldPassword,
                newPassword = newPassword,
                tenant = tenant,
            ),
        )
    }

    override suspend fun deleteAddress(addressId: Int) {
        consumerService.deleteAddress(addressId)
    }

    /**
     * orderId may be null and is passed to the service unchanged.
     */
    override suspend fun getAddresses(orderId: String?): ConsumerAddresses =
        consumerService.getAddresses(orderId).toAddressList()

    override suspend fun getConsumer(): Consumer =
        consumerService.getUserDetails().toConsumer()

    override suspend fun getCreditHistory(): CreditHistory =
        consumerService.readCreditHistory().toCreditHistory()

    // Preferences without a key are dropped.
    override suspend fun getNotificationPreferences(): List<Preference2> =
        NotificationPreferenceMapper.fromIntlPreferenceMap(consumerService.getNotificationPreferences())
            .filter { it.key.isNotEmpty() }

    override suspend fun getOptInFlow(): OptinFlow =
        consumerService.getOptinFlowResponse().toOptInFlow()

    /**
     * If addressId is null, this fails with IllegalStateException before any service call is made.
     * toAddressDto then performs the same check again.
     */
    override suspend fun updateAddress(address: ConsumerAddress): ConsumerAddress {
        val addressId = address.addressId ?: error("AddressID should never be null for INTL (UK doesn't have it though)")
        return consumerService.updateAddress(
            addressId,
            address.toAddressDto(),
        ).toConsumerAddress()
    }

    override suspend fun updateConsumer(request: ConsumerUpdateRequest): ConsumerUpdate =
        consumerService.updateUserDetails(request.toConsumerUpdate()).toConsumerDetails()

    /**
     * Preferences are sent in the Intl map form built by NotificationPreferenceMapper. No
     * empty-key filter is applied on this path, unlike getNotificationPreferences.
     */
    override suspend fun updateNotificationPreferences(preferences: List<Preference2>) {
        consumerService.setUserPreferences(
            NotificationPreferenceMapper.toIntlPreferenceMap(preferences),
        )
    }

    /**
     * Returns the service's result as it is, typed as Any. The same holds for
     * updateMarketingPreOptOut below.
     */
    override suspend fun updateMarketingOptIn(request: Boolean): Any =
        consumerService.updateMarketingUserOptInPreference(request)

    override suspend fun updateMarketingPreOptOut(request: Boolean): Any =
        consumerService.updateMarketingUserPreOptOutPreference(request)
}
