/*
 * Holds an order-creation error payload that Gson fills from JSON. Its keys are lower camel case,
 * unlike the other responses in this package. errorCode, statusCode and timestamp are lateinit, so
 * they must be present and non-null, or equals, hashCode and toString throw when they read them.
 * message can be read only inside the class.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

class ResponseCreateOrderNetErrorKong {
    @SerializedName("errorCode")
    lateinit var errorCode: String
        private set

    @get:JvmName("getMessage")
    @SerializedName("message")
    private var message: String? = null

    @get:JvmName("getRequestId")
    @SerializedName("requestId")
    var requestId: String? = null
        private set

    /**
     * statusCode is a String, so equality and hashing compare its text. For example, "400" and
     * "400.0" count as different values.
     */
    @SerializedName("statusCode")
    lateinit var statusCode: String
        private set

    @SerializedName("timestamp")
    lateinit var timestamp: String
        private set

    @get:JvmName("getVersion")
    @SerializedName("version")
    var version: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseCreateOrderNetErrorKong) return false

        if (errorCode != other.errorCode) return false
        if (message != other.message) return false
        if (requestId != other.requestId) return false
        if (statusCode != other.statusCode) return false
        if (timestamp != other.timestamp) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (requestId?.hashCode() ?: 0)
        result = 31 * result + statusCode.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseCreateOrderNetErrorKong(errorCode=$errorCode, message=$message, requestId=$requestId, statusCode=$statusCode, timestamp=$timestamp, version=$version)"
    }
}
