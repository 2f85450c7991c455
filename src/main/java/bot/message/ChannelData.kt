package bot.message

import com.google.gson.annotations.SerializedName as c_2

class ChannelData(
        @field:c_2("ConversationId") var conversationId: String = "",
        @field:c_2("HelpSessionId") var helpSessionId: String = "") {

    @field:c_2("Action")
    var action: String? = "None"

    @field:c_2("ChatTags")
    var chatTags: List<String> = emptyList()

    @field:c_2("ConsumerId")
    var consumerId: String? = null

    @field:c_2("Attachments")
    var attachments: List<Attachment>? = null

    @field: c_2("ClientType")
    var clientType: String? = null

    @field: c_2("ClientVersion")
    var clientVersion: String? = null

    @field: c_2("ClientModel")
    var clientModel: String? = null

    @field: c_2("ClientScreenSize")
    var clientScreenSize: String? = null

    @field: c_2("EntryPoint")
    var entryPoint: String? = null

    @field: c_2("Token")
    var token: String? = null

    @field: c_2("ChatDepartment")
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
     * Hashes only the two fields equals compares. Both are vars, so changing them after insertion
     * into a hash-based collection breaks lookups.
     */
    override fun hashCode(): Int = conversationId.hashCode() * 31 + helpSessionId.hashCode()

    /**
     * Prints only the two identity fields; token and client details are left out.
     */
    override fun toString(): String = "ChannelData(conversationId=$conversationId, helpSessionId=$helpSessionId)"


}
