/*
 * Gson model of one bot activity: three required constructor fields, with the rest filled from
 * JSON and mostly private. As a data class, its equals, hashCode and copy use only from, text and
 * type, so two messages with different ids can compare equal. The id is parsed into numericId,
 * which idOrder uses to sort messages.
 */
package bot.message

import com.google.gson.annotations.SerializedName
import java.util.Comparator

data class Message(
    @SerializedName("from")
    val from: ChannelAccount,
    @SerializedName("text")
    val text: String,
    @SerializedName("type")
    val type: String
) {

    @SerializedName("timestamp")
    private var timestamp: String? = null

    @SerializedName("channelId")
    private var channelId: String? = null

    @SerializedName("speak")
    private var speak: String? = null

    @SerializedName("textFormat")
    private var textFormat: String? = null

    @SerializedName("topicName")
    private var topicName: String? = null

    @SerializedName("conversation")
    private var conversation: ConversationAccount? = null

    @SerializedName("action")
    private var action: String? = null

    @SerializedName("inputHint")
    private var inputHint: String? = null

    @SerializedName("summary")
    private var summary: String? = null

    @SerializedName("attachmentLayout")
    private var attachmentLayout: String? = null

    @SerializedName("locale")
    private var locale: String? = null

    @SerializedName("localTimestamp")
    private var localTimestamp: String? = null

    @SerializedName("historyDisclosed")
    private var historyDisclosed: Boolean? = null

    @SerializedName("recipient")
    private var recipient: ChannelAccount? = null

    @SerializedName("entities")
    private var entities: List<Any>? = null

    @SerializedName("id")
    var id: String? = null

    // Number after the '|' in the id; 0 when there is no id
    val numericId: Long
        get() {
            // Splits on a literal '|', drops trailing empty pieces and parses the second piece.
            // For example, "abc|0000012" gives 12, and "abc|7|" becomes ["abc","7"] after the
            // drop, which gives 7.
            return id?.split("\\|".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            ?.get(1)?.toLong() ?: 0L
        }

    @SerializedName("attachments")
    var attachments: List<Attachment>? = null
        /**
         * The private setter means outside code can read attachments, but only Gson reflection or
         * this class fills them.
         */
        private set

    @SerializedName("channelData")
    var channelData: ChannelData? = null

    @SerializedName("value")
    var value: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("suggestedActions")
    private var suggestedActions: SuggestedActions? = null

    companion object {
        /**
         * Sorts by numericId in ascending order. For ids "a|3" and "b|5", 3 - 5 = -2, so the first
         * message sorts before the second.
         */
        val idOrder: Comparator<Message> =
            Comparator { p, q ->
                (p.numericId - q.numericId).toInt()
            }
    }
}
