/*
 * Drives the help bot's HTTP API end to end with a Retrofit client built over the shared backend
 * server. Each test first opens a conversation, and its id keys every later call. getMessages
 * takes a watermark and, as these tests expect, returns only the activities after it along with
 * the new watermark. Sending an event, a message or a clear-data request changes what the next
 * read returns.
 */
package com.renvalio.helpcentre.network

import android.app.Application
import backend.BackendServer
import bot.message.ChannelAccount
import bot.message.ConversationEvent
import bot.message.DeleteUserDataMessage
import bot.message.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

// The chat bot's conversation against the stand-in backend, read back in the app's message models.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BotApiTest {

    /**
     * Points at the help/ path of the shared backend. The RxJava2 adapter makes each call return
     * an observable that the tests block on with blockingFirst, and Gson maps the JSON bodies onto
     * the message models.
     */
    private val api: BotApi = Retrofit.Builder()
        .baseUrl(BackendServer.shared().baseUrl() + "help/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(BotApi::class.java)

    @Test
    fun aQuestionIsAnsweredWithMatchingArticlesAndTheWatermarkMovesOn() {
        val id = api.initConversation().blockingFirst().conversationId
        api.sendEvent(id, ConversationEvent(id, "start")).blockingFirst()
        val sent = api.sendMessage(id, Message(ChannelAccount("user", "user"), "late", "message")).blockingFirst()

        val all = api.getMessages(id, "").blockingFirst()
        // An event followed by three messages; the user's message is one of them.
        assertEquals(listOf("event", "message", "message", "message"), all.activities.map { it.type })
        // The user's message is the third activity, so after the bot's answer the watermark reads
        // 4.
        assertEquals(3L, sent.numericId)
        // The text is also the failure message, so a mismatch shows what the bot actually said.
        assertTrue(all.activities.last().text, all.activities.last().text.contains("Where is my order?"))
        assertEquals("4", all.watermark)
        // Reading from the latest watermark yields nothing, so activities already read are not
        // returned again.
        assertEquals(0, api.getMessages(id, all.watermark!!).blockingFirst().activities.size)
    }

    @Test
    fun anUnknownQuestionIsHandedToAnAgentAndDeletingTheDataEmptiesTheConversation() {
        val id = api.initConversation().blockingFirst().conversationId
        api.sendMessage(id, Message(ChannelAccount("user", "user"), "xyzzy", "message")).blockingFirst()
        // Watermark 1 skips the first activity, the question, and single() then asserts that
        // exactly one reply follows it.
        val handover = api.getMessages(id, "1").blockingFirst().activities.single()
        assertEquals("HandoverToAgent", handover.channelData?.action)

        api.sendClearUserData(id, DeleteUserDataMessage(id, "user")).blockingFirst()
        val after = api.getMessages(id, "").blockingFirst().activities
        // After the clear, the conversation holds nothing but the bot's confirmation.
        assertEquals(listOf("Your chat history has been deleted."), after.map { it.text })
    }

    @Test(expected = HttpException::class)
    fun anUnknownConversationIsRefused() {
        // An id the server never issued gets an HTTP error status, which blockingFirst rethrows as
        // HttpException.
        api.getMessages("conv-none", "").blockingFirst()
    }
}
