/*
 * Watches response headers for experiment assignments and passes each one, along with a set of
 * pairs kept here, to the ExperimentLogger. The set is emptied on a timer of 5 or 45 minutes,
 * chosen at construction. Responses from paths containing experiments/active are returned
 * untouched.
 */
package com.renvalio.network

import app.experiment2.ExperimentLogger
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class ExperimentLoggingInterceptor(
    isShortCache: Boolean,
    private val currentTime: () -> Long = { System.currentTimeMillis() },
    private val logExperimentAndAddToCacheUseCase: ExperimentLogger
) : Interceptor {

    private val cacheDurationMillis: Long = when (isShortCache) {
        true -> TimeUnit.MINUTES.toMillis(SHORT_CACHE_INTERVAL_IN_MINUTES)
        else -> TimeUnit.MINUTES.toMillis(CACHE_INTERVAL_IN_MINUTES)
    }

    // Starts at 0, so the first check clears the set and opens the first period. For example, at
    // 1,000,000 ms with the short cache, it becomes 1,300,000.
    private var expiresAt = 0L

    private val experimentCache = mutableSetOf<Pair<String, String>>()

    // expiresAt is set each time the set is cleared. The set is cleared once cacheDurationMillis
    // has passed since the previous clear.
    private fun clearCacheIfExpired() {
        val currentTime = currentTime()
        if (expiresAt < currentTime) {
            experimentCache.clear()
            expiresAt = currentTime + cacheDurationMillis
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (request.url.encodedPath.contains("experiments/active")) {
            return response
        }

        val headers = response.headers
        // The lock covers the expiry check as well as the logger's use of the set, since several
        // calls may pass through this interceptor at once.
        synchronized(experimentCache) {
            clearCacheIfExpired()
            val size: Int = headers.size
            for (i in 0 until size) {
                val key = headers.name(i)
                val value = headers.value(i)
                if (key.startsWith(EXPERIMENTS_HEADER)) {
                    // Every occurrence of the prefix is removed, so x-je-exp-menu gives the name
                    // menu. The startsWith match is case-sensitive.
                    val experimentName = key.replace(EXPERIMENTS_HEADER, "")
                    logExperimentAndAddToCacheUseCase.trackNewExperiments(
                        experimentName,
                        value,
                        experimentCache
                    )
                }
            }
        }
        return response
    }

    private companion object {
        private const val EXPERIMENTS_HEADER = "x-je-exp-"
        private const val CACHE_INTERVAL_IN_MINUTES = 45L
        private const val SHORT_CACHE_INTERVAL_IN_MINUTES = 5L
    }
}
