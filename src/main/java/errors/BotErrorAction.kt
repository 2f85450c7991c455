package errors

import com.renvalio.helpcentre.R
import erroractions.OrderEvent

/** The buttons of the bot's error screen: hand over to an agent, leave, or close the chat. */
enum class BotErrorAction(private val labelRes: Int) : OrderEvent {
    CHAT_WITH_HUMAN(R.string.label_bot_chat_with_human),
    NO_THANKS(R.string.label_no_thanks),
    CLOSE(R.string.label_close);

    override fun getLabelId(): Int = labelRes
}
