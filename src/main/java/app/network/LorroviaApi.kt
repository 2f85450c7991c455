package app.network

/**
 * One request of the feedback SDK's own HTTP client: method name (e.g. "POST"), URL, headers and
 * an optional body.
 */
interface ApiCall {
    val method: String
    val url: String
    val headers: Map<String, String>
    val body: String?
}

enum class HttpMethod { GET, POST, PUT, PATCH, DELETE }

/**
 * A finished call: errorMessage is set only for failures.
 */
interface LorroviaResponse {
    val errorMessage: String?
    val statusCode: Int
    val headers: Map<String, String>
    val body: String
}

interface ResponseListener {
    fun onSuccess(response: LorroviaResponse)

    fun onFailure(response: LorroviaResponse)
}

/**
 * Turns an ApiCall into a queued Volley request; throws ConversionException when it cannot.
 */
interface RequestAdapter {
    @Throws(ConversionException::class)
    fun adapt(request: ApiCall, listener: ResponseListener): LorroviaRequest
}

interface HttpClient {
    fun execute(request: ApiCall, listener: ResponseListener)
}
