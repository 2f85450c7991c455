/*
 * Checks how CardAction routes card button types by recording, in call order, which ViewCallbacks
 * method fires and with what argument, then comparing the whole list.
 */
package bot.message

import app.callback.ViewCallbacks
import org.junit.Assert.assertEquals
import org.junit.Test

// A bot card button's type picks what the chat screen does with its value.
class CardActionTest {

    @Test
    fun eachButtonTypeReachesItsOwnCallbackAndAnyOtherTypeIsSentAsText() {
        val calls = mutableListOf<String>()
        // Each recording callback prefixes its argument with a tag, so the list shows which method
        // ran; the others record nothing and would not show up.
        val screen = object : ViewCallbacks {
            override fun onProgressChanged(newProgress: Int) {}
            override fun onNavigated(url: String) { calls += "send $url" }
            override fun onLoadStarted() {}
            override fun onLoadFinished() {}
            override fun onErrorShown(description: String) { calls += "in-app $description" }
            override fun onMessageShown(message: String) {}
            override fun onUrlChanged(url: String) { calls += "dial $url" }
            override fun onTitleChanged(title: String) { calls += "browse $title" }
        }
        CardAction.handleAction(screen, "openUrl", "https://x")
        CardAction.handleAction(screen, "call", "0123")
        CardAction.handleAction(screen, "openJeUrl", "app://orders")
        CardAction.perform(screen, "imBack", "Yes")
        // The type differs from "openUrl" only by its first letter's case, and the expected "send"
        // entry shows type matching is case-sensitive.
        CardAction.handleAction(screen, "OpenUrl", "case matters")

        assertEquals(listOf("browse https://x", "dial 0123", "in-app app://orders", "send Yes", "send case matters"), calls)
    }
}
