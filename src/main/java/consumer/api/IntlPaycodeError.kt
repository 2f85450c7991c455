/*
 * Paycode error; because every parameter has a default, Gson gets a no-arg constructor, so absent
 * keys keep their defaults.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlPaycodeError(
    @SerializedName("Code")
    val code: Int = 0,
    @SerializedName("Message")
    val message: String = ""
)
