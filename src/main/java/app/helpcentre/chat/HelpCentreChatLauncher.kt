package app.helpcentre.chat

import android.content.Context
import zendesk.chat.Chat

/**
 * Starts the live chat SDK with the app's chat account; startChat reports whether the SDK is ready
 * to open a chat.
 */
class HelpCentreChatLauncher(
    private val context: Context,
    private val accountKey: String
) {
    fun startChat(): Boolean {
        Chat.INSTANCE.init(context.applicationContext, accountKey)
        return Chat.INSTANCE.providers() != null
    }
}
