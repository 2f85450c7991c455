/*
 * Holds one API call's log data as read-only fields on a LogContext. Instances come only from
 * Builder. Its constructor takes the method, status code, URL and response time. The optional
 * strings are set one by one and stay null if never set, and build copies whatever is set at that
 * moment.
 */
package app.logging.event

class ApiLogEvent private constructor(
    val method: String,
    val statusCode: Int,
    val response: String?,
    val requestBody: String?,
    val url: String,
    val responseTime: Long,
    val networkType: String?,
    val networkException: String?,
    val screenName: String?,
    val traceId: String?,
    val faultId: String?,
    val grantType: String?
) : LogContext() {

    /**
     * The setters return Unit, so calls cannot be chained. A builder can be reused, and each build
     * reflects its state at that time.
     */
    data class Builder internal constructor(
        private val method: String,
        private val statusCode: Int,
        private val url: String,
        private val responseTime: Long,
        private var response: String? = null,
        private var requestBody: String? = null,
        private var networkType: String? = null,
        private var networkException: String? = null,
        private var screenName: String? = null,
        private var traceId: String? = null,
        private var faultId: String? = null,
        private var grantType: String? = null
    ) {

        /**
         * The arguments are positional and several are adjacent nullable strings. Their order here
         * must follow the private constructor, which differs from the builder's own field order.
         */
        fun build(): ApiLogEvent {
            return ApiLogEvent(
                method, statusCode, response, requestBody, url, responseTime,
                networkType, networkException, screenName, traceId, faultId, grantType
            )
        }

        fun setFaultId(faultId: String?) {
            this.faultId = faultId
        }

        fun setGrantType(grantType: String?) {
            this.grantType = grantType
        }

        fun setNetworkType(networkType: String?) {
            this.networkType = networkType
        }

        fun setRequestBody(requestBody: String?) {
            this.requestBody = requestBody
        }

        fun setResponse(response: String?) {
            this.response = response
        }

        fun setScreenName(screenName: String?) {
            this.screenName = screenName
        }

        fun setTraceId(traceId: String?) {
            this.traceId = traceId
        }
    }
}
