/*
 * Lists geocoding response statuses; each keeps its wire string, and the Gson names let the same
 * strings deserialize straight to constants.
 */
package geocoding

import com.google.gson.annotations.SerializedName

enum class ApiStatus(val status: String) {
    @SerializedName("OK")
    OK("OK"),
    @SerializedName("ZERO_RESULTS")
    ZERO_RESULTS("ZERO_RESULTS"),
    @SerializedName("OVER_QUERY_LIMIT")
    OVER_QUERY_LIMIT("OVER_QUERY_LIMIT"),
    @SerializedName("REQUEST_DENIED")
    REQUEST_DENIED("REQUEST_DENIED"),
    @SerializedName("INVALID_REQUEST")
    INVALID_REQUEST("INVALID_REQUEST"),
    @SerializedName("NOT_FOUND")
    NOT_FOUND("NOT_FOUND"),
    @SerializedName("UNKNOWN_ERROR")
    UNKNOWN_ERROR("UNKNOWN_ERROR");

    companion object {
        /**
         * Alias of fromStatus.
         */
        fun from(status: String?): ApiStatus = fromStatus(status)

        fun fromStatus(status: String?): ApiStatus {
            // Matches ignoring case, so "ok" gives OK, while null or an unknown string such as
            // "FOO" gives UNKNOWN_ERROR.
            return values().firstOrNull { status.equals(it.status, ignoreCase = true) } ?: UNKNOWN_ERROR
        }
    }
}
