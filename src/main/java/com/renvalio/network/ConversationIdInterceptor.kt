package com.renvalio.network

import okhttp3.Interceptor

/**
 * Base of the interceptors that tag requests with the conversation id header.
 */
abstract class ConversationIdInterceptor : Interceptor
