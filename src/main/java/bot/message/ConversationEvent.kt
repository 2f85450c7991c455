package bot.message

import com.google.gson.annotations.SerializedName as c_2

/**
 * Type, sender and conversation name are fixed; only the conversation id and value differ between
 * events.
 */
open class ConversationEvent(conversationId: String, value: String) {

    @c_2("type")
    @Suppress("unused")
    private val type = "event"

    @c_2("from")
    @Suppress("unused")
    private val from = ChannelAccount(id = "user", name = "examplehelpchatbot")

    @c_2("conversation")
    @Suppress("unused")
    private val conversation =
        ConversationAccount(conversationId, false, "AndroidBot")

    @c_2("value")
    @Suppress("unused")
    private val value = value

    /**
     * Transient, so serialization skips it; the id is sent only inside conversation.
     */
    @Transient
    @Suppress("unused")
    private val conversationId = conversationId

}
