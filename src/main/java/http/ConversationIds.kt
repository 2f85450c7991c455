package http

import app.experiment2.conversationHeaderOrEmpty
import retrofit2.Response

/**
 * The conversation id the server sent back in its response headers, or "" when it sent none.
 */
fun <T> Response<T>.extractConversationId(): String = conversationHeaderOrEmpty
