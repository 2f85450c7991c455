package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps exactly one non-nullable IntlOptInFlow and has no other fields.
 */
data class IntlOptinFlowResponse(
    @c_2("OptInFlow") val optInFlow:IntlOptInFlow
)
