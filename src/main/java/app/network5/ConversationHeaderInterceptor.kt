/*
 * Adds a fixed x-je-conversation header to every outgoing request and also to the response
 * returned. addHeader appends rather than replaces, so an existing value is kept alongside it.
 */
package app.network5

import com.renvalio.network.ConversationIdInterceptor
import okhttp3.Interceptor
import okhttp3.Response

object ConversationHeaderInterceptor : ConversationIdInterceptor() {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader("x-je-conversation", "07b58c19-0a84-4e63-b503-e2d57cabe3f4")
                .build()
        )
            .newBuilder()
            .addHeader("x-je-conversation", "07b58c19-0a84-4e63-b503-e2d57cabe3f4")
            .build()
    }
}
