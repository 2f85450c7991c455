package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields have defaults, so the class can be built with no arguments.
 */
data class IntlPaycodeError(
    @c_2("Code")
    val code: Int = 0,
    @c_2("Message")
    val message: String = ""
)
