/*
 * Channel-specific data carried with bot messages: conversation and help-session ids, an action
 * string, tags, attachments and client details, all mapped to capitalised JSON keys by Gson.
 * Equality, hashing and printing use only the two ids.
 */
package bot.message

import com.google.gson.annotations.SerializedName

class ChannelData(
        @field:SerializedName("ConversationId") var conversationId: String = "",
        @field:SerializedName("HelpSessionId") var helpSessionId: String = "") {

    /**
     * Defaults to None, the string BotActionType.fromType maps to UNDEFINED.
     */
    @field:SerializedName("Action")
    var action: String? = "None"

    @field:SerializedName("ChatTags")
    var chatTags: List<String> = emptyList()

    @field:SerializedName("ConsumerId")
    var consumerId: String? = null

    @field:SerializedName("Attachments")
    var attachments: List<Attachment>? = null

    @field: SerializedName("ClientType")
    var clientType: String? = null

    @field: SerializedName("ClientVersion")
    var clientVersion: String? = null

    @field: SerializedName("ClientModel")
    var clientModel: String? = null

    @field: SerializedName("ClientScreenSize")
    var clientScreenSize: String? = null

    @field: SerializedName("EntryPoint")
    var entryPoint: String? = null

    @field: SerializedName("Token")
    var token: String? = null

    @field: SerializedName("ChatDepartment")
    var chatDepartment: String? = null

    // Identity is the conversation and help session only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ( other !is ChannelData) return false

        if (conversationId != other.conversationId) return false
        if (helpSessionId != other.helpSessionId) return false

        return true
    }

    /**
     * Built from the same two ids as equals, so equal objects hash alike; two instances differing
     * only in token or tags count as the same key.
     */
    override fun hashCode(): Int = conversationId.hashCode() * 31 + helpSessionId.hashCode()

    override fun toString(): String = "ChannelData(conversationId=$conversationId, helpSessionId=$helpSessionId)"


}
