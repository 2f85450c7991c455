/*
 * Maps the HTTP response of an email check into an EmailCheckResult holding the checked email and
 * the conversation header. A 404 is told apart by reading its error body as JSON and looking for
 * an EmailAddressNotFound code among its errors.
 */
package auth.response

import account.EmailCheckResult
import account.api.ResetPasswordErrorResponse
import app.crashlog.CrashReporter
import app.experiment2.getConversationHeader
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response

class EmailCheckMapper(
    private val crashLogger: CrashReporter,
    private val gson: Gson
) {

    /**
     * A JsonSyntaxException is sent to the crash logger and treated as no body, so bad JSON never
     * throws here and the 404 falls back to UnknownError.
     */
    private fun Response<Void>.parseBody(): ResetPasswordErrorResponse? {
        return try {
            gson.fromJson(errorBody()?.string(), ResetPasswordErrorResponse::class.java)
        } catch (e: JsonSyntaxException) {
            crashLogger.recordException(e)
            null
        }
    }

    /**
     * A null parsed body or a null errors list counts as no match.
     */
    private fun Response<Void>.hasEmailNotFound(): Boolean {
        return parseBody()?.errors?.any {
            it.errorCode == "EmailAddressNotFound"
        } ?: false
    }

    /**
     * Only 201 counts as success. A 404 without the not-found code, like every other status, maps
     * to UnknownError.
     */
    fun mapResponse(response: Response<Void>, email: String) = when (response.code()) {
        201 -> EmailCheckResult.Success(email, response.getConversationHeader())
        404 -> {
            if (response.hasEmailNotFound()) {
                EmailCheckResult.EmailNotFound(email, response.getConversationHeader())
            } else {
                EmailCheckResult.UnknownError(email, response.getConversationHeader())
            }
        }
        else -> EmailCheckResult.UnknownError(email, response.getConversationHeader())
    }
}
