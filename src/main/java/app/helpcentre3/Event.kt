/*
 * Gson model that holds a JSON dataLayer object as a nullable map.
 */
package app.helpcentre3

import com.google.gson.annotations.SerializedName

data class Event2(
    @field:SerializedName("dataLayer") var dataLayer: Map<String, Any>?
)
