/*
 * Volley request whose parsed result is a LorroviaResponse built from the raw status, headers and
 * body. The result of parseNetworkResponse goes either to deliverResponse and the listener or to
 * the error listener.
 */
package app.network

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser

open class LorroviaRequest internal constructor(
    method: Int,
    url: String,
    private var listener: Response.Listener<LorroviaResponse>?,
    errorListener: Response.ErrorListener
) : Request<LorroviaResponse>(method, url, errorListener) {

    override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<LorroviaResponse> {
        // Statuses 400 through 599 become a VolleyError for the error listener; any other status
        // that reaches here is treated as success and gets a cache entry parsed from its headers.
        return if (networkResponse.statusCode !in 400..599) {
            Response.success<LorroviaResponse>(ParsedResponse(networkResponse), HttpHeaderParser.parseCacheHeaders(networkResponse))
        } else {
            Response.error<LorroviaResponse>(VolleyError(networkResponse))
        }
    }

    override fun deliverResponse(response: LorroviaResponse) {
        // With a null listener the parsed response is dropped.
        listener?.onResponse(response)
    }
    private class ParsedResponse(networkResponse: NetworkResponse) : LorroviaResponse {
        override val errorMessage: String? = null
        override val statusCode: Int = networkResponse.statusCode
        override val headers: Map<String, String> = networkResponse.headers.orEmpty()
        /**
         * The body is decoded as UTF-8 whatever charset the headers declare.
         */
        override val body: String = String(networkResponse.data, Charsets.UTF_8)
    }

    private companion object {
    }
}
