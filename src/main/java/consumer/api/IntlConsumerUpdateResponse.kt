package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only shouldRefreshToken is required; errors and the code, message and uri fields may be null.
 */
data class IntlConsumerUpdateResponse(

    @c_2("ShouldRefreshToken") val shouldRefreshToken: Boolean,
    @c_2("Errors") val errors: List<IntlConsumerUpdateResponseError>?,
    @c_2("Code") val code: Int?,
    @c_2("CodeType") val codeType: String?,
    @c_2("Message") val message: String?,
    @c_2("Uri") val uri: String?
)
