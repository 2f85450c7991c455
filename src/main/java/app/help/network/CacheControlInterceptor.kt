/*
 * Rewrites every response that passes through it to carry a Cache-Control max-age of 6 hours,
 * which is 21600 seconds, replacing any caching header the server sent.
 */
package app.help.network

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class CacheControlInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
                .newBuilder()
                .header("Cache-Control", "max-age=${TimeUnit.HOURS.toSeconds(6)}")
                .build()
    }

    companion object
}
