package com.renvalio.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Base of the interceptors that tag requests with the conversation id header. Itself it tags
 * nothing and passes each request on unchanged.
 */
open class ConversationIdInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
