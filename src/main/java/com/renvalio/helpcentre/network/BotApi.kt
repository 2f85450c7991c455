/*
 * Retrofit RxJava interface for a bot conversation service. A conversation is created first, and
 * its id then addresses each later call that posts or polls activities.
 */
package com.renvalio.helpcentre.network

import bot.message.Conversation
import bot.message.ConversationEvent
import bot.message.DeleteUserDataMessage
import bot.message.Message
import bot.message.MessageSet
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BotApi {
    @POST("conversations")
    fun initConversation(): Observable<Conversation>

    @POST("conversations/{conversationId}/activities")
    fun sendMessage(@Path("conversationId") conversationId: String, @Body message: Message): Observable<Message>

    /**
     * This uses the same endpoint as sendMessage, and the same holds for sendClearUserData; only
     * the body and response types differ, so all three post into one activities path.
     */
    @POST("conversations/{conversationId}/activities")
    fun sendEvent(@Path("conversationId") conversationId: String, @Body event: ConversationEvent): Observable<ConversationEvent>

    /**
     * Reads that same activities path with GET, passing the caller's watermark as a query
     * parameter.
     */
    @GET("conversations/{conversationId}/activities")
    fun getMessages(@Path("conversationId") conversationId: String, @Query("watermark") watermark: String): Observable<MessageSet>

    @POST("conversations/{conversationId}/activities")
    fun sendClearUserData(@Path("conversationId") conversationId: String, @Body message: DeleteUserDataMessage): Observable<Message>
}
