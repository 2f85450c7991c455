package app.experiment2

import retrofit2.Response

/** The response's conversation id header, or "" when it has none. */
fun <T : Any?> Response<T>.getConversationHeaderOrEmpty(): String = getConversationHeader().orEmpty()
