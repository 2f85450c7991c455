/*
 * Gson-serialisable event activity whose type, sender and channel name are fixed, so only the
 * conversation id and the value come from the caller.
 */
package bot.message

import com.google.gson.annotations.SerializedName

open class ConversationEvent(conversationId: String, value: String) {

    @SerializedName("type")
    @Suppress("unused")
    private val type = "event"

    @SerializedName("from")
    @Suppress("unused")
    private val from = ChannelAccount(id = "user", name = "examplehelpchatbot")

    @SerializedName("conversation")
    @Suppress("unused")
    private val conversation =
        ConversationAccount(conversationId, false, "AndroidBot")

    @SerializedName("value")
    @Suppress("unused")
    private val value = value

    @Transient
    @Suppress("unused")
    private val conversationId = conversationId

}
