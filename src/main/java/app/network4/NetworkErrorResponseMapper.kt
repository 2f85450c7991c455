/*
 * Turns exceptions from network calls into ApiError values, logging each one first. HTTP failures
 * keep their status code and a parsed error body. Unsupported-endpoint failures keep their
 * message. IO failures become ConnectionError, and anything else becomes UnknownError.
 */
package app.network4

import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.network.error.ApiError
import app.network.error.NetworkResponseError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException
import java.io.IOException

class NetworkErrorResponseMapper(
    private val crashLogger: CrashReporter,
    private val gson: Gson,
) {
    
    fun mapError(error: Throwable): ApiError {
        AppLog.infoFormat(TAG, error.message, error)
        val apiError = when (error) {
            is HttpException -> {
                // Calling string() consumes the error body, so it is read once here and passed on.
                val errorBody = error.response()?.errorBody()?.string()
                val errorResponse = parseErrorBody(errorBody)
                ApiError.HttpError(error.code(), errorResponse)
            }
            is UnsupportedOperationException -> {
                ApiError.UnsupportedEndpointError(error.message ?: "")
            }
            is IOException -> ApiError.ConnectionError
            else -> ApiError.UnknownError
        }
        return apiError
    }

    fun parseErrorBody(errorBody: String?): NetworkResponseError? {
        val errorDetails: NetworkResponseError? = try {
            // Gson returns null for a null body. A body that is not valid JSON for this type
            // throws, is recorded, and also gives null.
            gson.fromJson(errorBody, NetworkResponseError::class.java)
        } catch (ex: JsonSyntaxException) {
            AppLog.infoFormat(TAG, ex.message, ex)
            crashLogger.recordException(ex)
            return null
        }
        return errorDetails
    }

    companion object {
        private const val TAG = "NetworkErrorResponseMapper"
    }
}
