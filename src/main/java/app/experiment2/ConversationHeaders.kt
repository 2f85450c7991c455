/*
 * Reads the x-je-conversation response header, or an empty string when it is absent.
 */
package app.experiment2

import retrofit2.Response

val <T : Any?> Response<T>.conversationHeader: String?
    get() {
        return headers()["x-je-conversation"]
    }

val <T : Any?> Response<T>.conversationHeaderOrEmpty: String
    get() {
        return conversationHeader ?: ""
    }
