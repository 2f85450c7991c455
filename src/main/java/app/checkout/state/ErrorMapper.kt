/*
 * Turns a Throwable into ErrorInfo: only an HttpException keeps its code and has its error body
 * parsed with Gson into an ErrorResponse; anything else yields empty info.
 */
package app.checkout.state

import basket.error.BasketErrorType
import basket.error.ErrorResponse
import app.error.model.ErrorInfo
import com.google.gson.Gson
import retrofit2.HttpException

class ErrorMapper {

    private val gson = Gson()

    private fun mapHttpError(e: HttpException): ErrorInfo {
        // Any failure while reading or parsing, including a null body leaving errorResponse null,
        // falls back to code-only info with empty log strings.
        return runCatching {
            val errorStr = e.response()?.errorBody()?.string()
            val errorResponse = gson.fromJson(errorStr, ErrorResponse::class.java)

            ErrorInfo(
                httpCode = e.code(),
                error = errorResponse,
                logError = describeDetails(errorResponse.errorType),
                logInnerError = describeDetails(
                    errorResponse.innerErrors.firstOrNull()?.errorType
                )
            )
        }.getOrElse {
            ErrorInfo(httpCode = e.code(), error = null, "", "")
        }
    }

    private fun describeDetails(errorType: BasketErrorType?): String {
        // A null type gives an empty string, like the fallback's log fields.
        if (errorType == null) return ""
        return errorType.toString()
    }

    fun map(throwable: Throwable): ErrorInfo {
        return if (throwable is HttpException) {
            mapHttpError(throwable)
        } else {
            ErrorInfo(null, null, "", "")
        }
    }
}
