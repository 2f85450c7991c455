package app.experiment2

import retrofit2.Response

/** The call forms of [conversationHeader] that the auth clients and mappers use. */
fun <T : Any?> getConversationHeader(response: Response<T>): String? = response.conversationHeader

@JvmName("conversationHeaderOf")
fun <T : Any?> Response<T>.getConversationHeader(): String? = conversationHeader
