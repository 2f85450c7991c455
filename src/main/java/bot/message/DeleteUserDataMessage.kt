/*
 * Outgoing message asking for a user's data to be deleted, built from a conversation id and a
 * sender string.
 */
package bot.message

import com.google.gson.annotations.SerializedName

class DeleteUserDataMessage(
        @Transient private val conversationId: String,
        @Transient private val fromString: String
) {
    @field:SerializedName("type")
    val type = "deleteUserData"

    @field:SerializedName("from")
    val from = ChannelAccount(fromString, fromString)

    @field:SerializedName("conversation")
    private val conversation = ConversationAccount(conversationId, false, "AndroidBot")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteUserDataMessage) return false

        if (conversationId != other.conversationId) return false
        if (fromString != other.fromString) return false

        return true
    }

    override fun hashCode(): Int = conversationId.hashCode() * 31 + fromString.hashCode()

    override fun toString(): String = "DeleteUserDataMessage(conversationId=$conversationId, fromString=$fromString)"

}
