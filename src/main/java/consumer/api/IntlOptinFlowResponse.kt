/*
 * Wrapper that Gson decodes from a JSON object holding a single OptInFlow entry.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlOptinFlowResponse(
    @SerializedName("OptInFlow") val optInFlow:IntlOptInFlow
)
