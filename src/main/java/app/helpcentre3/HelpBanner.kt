package app.helpcentre3

import com.google.gson.annotations.SerializedName

/**
 * A titled notice shown at the foot of a help step, one message a line.
 */
data class HelpBanner(
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("messages") private val _messages: List<String>?
) {
    val messages: List<String>
        get() = _messages.orEmpty()
}
