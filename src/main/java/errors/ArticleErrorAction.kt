package errors

import com.renvalio.helpcentre.R
import erroractions.OrderEvent

/** The buttons of the help-flow error screen: chat with an agent, or leave. */
enum class ArticleErrorAction(private val labelRes: Int) : OrderEvent {
    CHAT_WITH_US(R.string.label_chat_with_us),
    NO_THANKS(R.string.label_no_thanks);

    override fun getLabelId(): Int = labelRes
}
