package app.helpcentre3

import com.google.gson.annotations.SerializedName as c_2

/**
 * A titled notice shown at the foot of a help step, one message a line.
 */
data class HelpBanner(
    @field:c_2("title") val title: String?,
    @field:c_2("messages") private val _messages: List<String>?
) {
    val messages: List<String>
        get() = _messages.orEmpty()
}
