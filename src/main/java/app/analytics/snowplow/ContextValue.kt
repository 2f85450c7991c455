/*
 * Gson shape of one context: a schema name with string data.
 */
package app.analytics.snowplow

import com.google.gson.annotations.SerializedName

data class ContextValue(@SerializedName("schema") val schema: String, @SerializedName("data") val data: Map<String, String>)
