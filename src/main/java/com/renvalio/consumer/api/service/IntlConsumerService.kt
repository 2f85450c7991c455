/*
 * Declares Retrofit suspend calls for the signed-in consumer: profile, addresses, marketing opt-in
 * flags, notification preferences, credit history, password change and paycodes. Each call returns
 * its decoded body, or discards it when the return type is Unit, and Retrofit throws HttpException
 * on a non-2xx status. Every method except getOptinFlowResponse sends the Requires-User-Auth: true
 * header. Notification preferences use the same Map<String, NotificationPreferenceNet> in both
 * directions, so a map read by getNotificationPreferences can be edited and sent back through
 * setUserPreferences.
 */
package com.renvalio.consumer.api.service

import com.renvalio.consumer.api.service.model.intl.NotificationPreferenceNet
import consumer.api.IntlAddNewAddressRequest
import consumer.api.IntlAddNewAddressResponse
import consumer.api.IntlAddress
import consumer.api.IntlAddressesResponse
import consumer.api.IntlApplyPaycodeRequest
import consumer.api.IntlApplyPaycodeResponse
import consumer.api.IntlAccountCreditHistoryResponse
import consumer.api.IntlChangePassword
import consumer.api.IntlConsumer
import consumer.api.IntlConsumerUpdateRequest
import consumer.api.IntlConsumerUpdateResponse
import consumer.api.IntlOptinFlowResponse
import app.experiment2.Monitored
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IntlConsumerService {

    @GET("/consumer/me")
    @Headers("Requires-User-Auth: true")
    suspend fun getUserDetails(): IntlConsumer

    /**
     * A null zipCode leaves the zipcode query parameter out of the URL entirely, rather than
     * sending an empty value.
     */
    @GET("/consumer/me/address")
    @Headers("Requires-User-Auth: true")
    suspend fun getAddresses(
        @Query("zipcode") zipCode: String?
    ): IntlAddressesResponse

    /**
     * Returns a preference map in the shape that setUserPreferences takes as its body.
     */
    @GET("/consumer/me/communication-preferences")
    @Headers("Requires-User-Auth: true")
    @Monitored
    suspend fun getNotificationPreferences(): Map<String, NotificationPreferenceNet>

    // Consumer resource update

    @PATCH("/consumer/me")
    @Headers("Requires-User-Auth: true")
    suspend fun updateUserDetails(
        @Body userDetailsUpdate: IntlConsumerUpdateRequest
    ): IntlConsumerUpdateResponse

    // Address resource update

    @DELETE("/consumer/me/address/{AddressId}")
    @Headers("Requires-User-Auth: true")
    suspend fun deleteAddress(
        @Path("AddressId") addressId: Int
    )

    /**
     * The Int id fills the path segment, and IntlAddress is both the request body and the decoded
     * response.
     */
    @PUT("/consumer/me/address/{AddressId}")
    @Headers("Requires-User-Auth: true")
    suspend fun updateAddress(
        @Path("AddressId") addressId: Int,
        @Body intlAddress: IntlAddress
    ): IntlAddress

    /**
     * Creates an address by POSTing to the collection path, while updateAddress and deleteAddress
     * target one entry by its Int id under that same path.
     */
    @POST("/consumer/me/address")
    @Headers("Requires-User-Auth: true")
    suspend fun addNewAddress(
        @Body intlAddNewAddressRequest: IntlAddNewAddressRequest
    ): IntlAddNewAddressResponse

    // Consumer resource preference update

    @POST("/consumer/me/preoptout")
    @FormUrlEncoded
    @Headers("Requires-User-Auth: true")
    suspend fun updateMarketingUserPreOptOutPreference(
        @Field("PreRegistrationOptOut") preRegistrationOptOut: Boolean
    ): Any

    /**
     * Form-encoded, so the Boolean goes in the body as RegistrationOptIn=true or false; the
     * preoptout call above works the same way with PreRegistrationOptOut.
     */
    @POST("/consumer/me/optin")
    @FormUrlEncoded
    @Headers("Requires-User-Auth: true")
    suspend fun updateMarketingUserOptInPreference(
        @Field("RegistrationOptIn") registrationOptIn: Boolean
    ): Any

    /**
     * Sends the whole map as the request body, where each entry holds email, push and sms flags
     * for one key.
     */
    @Headers("Requires-User-Auth: true")
    @POST("/consumer/me/communication-preferences/update")
    @Monitored
    suspend fun setUserPreferences(
        @Body items: Map<String, NotificationPreferenceNet>
    )

    @Headers("Requires-User-Auth: true")
    @GET("/consumer/me/accountcredit/history")
    suspend fun readCreditHistory(): IntlAccountCreditHistoryResponse

    @Headers("Requires-User-Auth: true")
    @POST("/consumer/me/changepassword")
    suspend fun changePassword(@Body changePasswordRequest: IntlChangePassword)

    /**
     * The paycode fills a path segment, which Retrofit URL-encodes, and a separate request body is
     * sent alongside it.
     */
    @Headers("Requires-User-Auth: true")
    @POST("/consumer/me/paycode/{paycode}")
    suspend fun applyPaycode(
        @Path("paycode") paycode: String,
        @Body request: IntlApplyPaycodeRequest
    ): IntlApplyPaycodeResponse

    /**
     * This is the only call here without the Requires-User-Auth header.
     */
    @GET("/consumer/optinflow")
    suspend fun getOptinFlowResponse(): IntlOptinFlowResponse
}
