package bot.message

import com.google.gson.annotations.SerializedName as c_2
import java.util.Comparator

/**
 * Only from, text and type are required; every other field stays null unless set.
 */
data class Message(
    @c_2("from")
    val from: ChannelAccount,
    @c_2("text")
    val text: String,
    @c_2("type")
    val type: String
) {

    @c_2("timestamp")
    private var timestamp: String? = null

    @c_2("channelId")
    private var channelId: String? = null

    @c_2("speak")
    private var speak: String? = null

    @c_2("textFormat")
    private var textFormat: String? = null

    @c_2("topicName")
    private var topicName: String? = null

    @c_2("conversation")
    private var conversation: ConversationAccount? = null

    @c_2("action")
    private var action: String? = null

    @c_2("inputHint")
    private var inputHint: String? = null

    @c_2("summary")
    private var summary: String? = null

    @c_2("attachmentLayout")
    private var attachmentLayout: String? = null

    @c_2("locale")
    private var locale: String? = null

    @c_2("localTimestamp")
    private var localTimestamp: String? = null

    @c_2("historyDisclosed")
    private var historyDisclosed: Boolean? = null

    @c_2("recipient")
    private var recipient: ChannelAccount? = null

    @c_2("entities")
    private var entities: List<Any>? = null

    @c_2("id")
    var id: String? = null

    // Number after the '|' in the id; 0 when there is no id
    val numericId: Long
        get() {
            // The id needs a numeric segment after the first '|', e.g. "abc|0007" gives 7;
            // otherwise get(1) or toLong throws.
            return id?.split("\\|".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            ?.get(1)?.toLong() ?: 0L
        }

    @c_2("attachments")
    var attachments: List<Attachment>? = null
        /**
         * Readable by others but assignable only within this class.
         */
        private set

    @c_2("channelData")
    var channelData: ChannelData? = null

    @c_2("value")
    var value: String? = null
        private set

    @c_2("name")
    var name: String? = null
        private set

    @c_2("suggestedActions")
    private var suggestedActions: SuggestedActions? = null

    companion object {
        /**
         * Sorts ascending by numericId, e.g. ids ending "|5" come before "|9" since 5 - 9 = -4.
         */
        val idOrder: Comparator<Message> =
            Comparator { p, q ->
                (p.numericId - q.numericId).toInt()
            }
    }
}
