/*
 * Sends ApiCall requests through a Volley RequestQueue. execute converts each call into a
 * LorroviaRequest with the RequestAdapter, attaches a retry policy chosen by HTTP method, then
 * queues it. If conversion throws ConversionException, the error is logged and nothing is queued.
 * The companion builds the queue, choosing the HTTP stack by Android version.
 */
package app.network

import android.content.Context
import android.os.Build
import app.logging.Logger
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import java.security.GeneralSecurityException

open class LorroviaHttpClient internal constructor(
    private val requestQueue: RequestQueue,
    private val requestAdapter: RequestAdapter
) : HttpClient {
    /**
     * These are read only when the two policies below are built, so the policies keep the initial
     * values of 0 retries and multiplier 0.
     */
    private var defaultRetries = 0
    private var backoffMultiplier = 0f
    private val maxRetries = 1
    private val defaultRetryPolicy = DefaultRetryPolicy(
        10000,
        defaultRetries,
        backoffMultiplier
    )
    /**
     * PATCH and POST get a 20000 ms timeout and one retry, and with a multiplier of 0 the retry
     * keeps the same 20000 ms timeout; other methods get 10000 ms and no retry.
     */
    private val postRetryPolicy = DefaultRetryPolicy(
        20000,
        maxRetries,
        backoffMultiplier
    )

    override fun execute(request: ApiCall, listener: ResponseListener) {
        try {
            val volleyRequest = requestAdapter.adapt(request, listener)
            applyRetryPolicy(volleyRequest, request.method)
            requestQueue.add(volleyRequest)
        } catch (e: ConversionException) {
            Logger.logError("Could not convert request for lorrovia internal HTTP client")
        }
    }

    private fun applyRetryPolicy(volleyRequest: LorroviaRequest, method: String) {
        // The method string is compared against the exact enum names, so a method written in
        // another case gets the default policy.
        if (method == HttpMethod.PATCH.name || method == HttpMethod.POST.name) {
            volleyRequest.setRetryPolicy(postRetryPolicy)
        } else {
            volleyRequest.setRetryPolicy(defaultRetryPolicy)
        }
    }

    companion object {

        fun createRequestQueue(context: Context): RequestQueue {
            // Older devices get a stack with a custom socket factory for TLS v1.2
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                val stack = try {
                    HurlStack(
                        null, com.lorrovia.sdk.ubform.net.c_2()
                    )
                } catch (e: GeneralSecurityException) {
                    Logger.logError("Could not create new stack for TLS v1.2 " + e.message)
                    // Falls back to a stack using the platform's default socket factory.
                    HurlStack()
                }
                Volley.newRequestQueue(context, stack)
            } else {
                Volley.newRequestQueue(context)
            }
        }
    }
}
