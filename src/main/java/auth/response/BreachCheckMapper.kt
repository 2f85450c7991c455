/*
 * Turns the HTTP response of a password reset submission into a ResetPasswordResult that carries
 * the reset token and the conversation header. A 204 is success. A 400 is split by parsing the
 * JSON error body with Gson and looking for a BreachedCredentials code, and is otherwise treated
 * as an invalid token. Any other status is an unknown error.
 */
package auth.response

import account.ResetPasswordResult
import account.api.ResetPasswordErrorResponse
import app.crashlog.CrashReporter
import app.experiment2.getConversationHeader
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response

class BreachCheckMapper(
    private val crashLogger: CrashReporter,
    private val gson: Gson
) {

    /**
     * Malformed JSON is recorded and yields null, so a 400 with an unreadable body maps to
     * InvalidToken instead of throwing.
     */
    private fun Response<Void>.parseBody(): ResetPasswordErrorResponse? {
        return try {
            gson.fromJson(errorBody()?.string(), ResetPasswordErrorResponse::class.java)
        } catch (e: JsonSyntaxException) {
            crashLogger.recordException(e)
            null
        }
    }

    private fun Response<Void>.hasBreachedCredentials(): Boolean {
        return parseBody()?.errors?.any {
            it.errorCode == "BreachedCredentials"
        } ?: false
    }

    fun mapResponse(response: Response<Void>, token: String) = when (response.code()) {

        204 -> {
            ResetPasswordResult.Success(resetToken = token, conversationId = response.getConversationHeader())
        }
        400 -> {
            if (response.hasBreachedCredentials()) {
                ResetPasswordResult.BreachedCredentials(resetToken = token, conversationId = response.getConversationHeader())
            } else {
                ResetPasswordResult.InvalidToken(resetToken = token, conversationId = response.getConversationHeader())
            }
        }
        else -> ResetPasswordResult.UnknownError(token, response.getConversationHeader())
    }
}
