package bot.message

/** The event that asks the bot to send the conversation's history again. */
class HistoryRequest(conversationId: String) : ConversationEvent(conversationId, "history")
