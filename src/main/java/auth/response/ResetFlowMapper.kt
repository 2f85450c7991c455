/*
 * Maps the response of a reset token lookup into a ResetTokenResult carrying the token and the
 * conversation header. On 200 the email comes from the success body and is null when the body or
 * its email is missing. On 404 the error body is parsed as JSON and checked for a
 * ResetFlowNotFound code. Any other status, and a 404 without that code, gives UnknownError.
 */
package auth.response

import account.ResetTokenResult
import account.api.ResetPasswordErrorResponse
import account.api.ResetPasswordFlowResponse
import app.crashlog.CrashReporter
import app.experiment2.getConversationHeader
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response

class ResetFlowMapper(
    private val crashLogger: CrashReporter,
    private val gson: Gson
) {

    /**
     * Reads errorBody rather than body, because Retrofit fills only errorBody for unsuccessful
     * responses; bad JSON is logged and gives null.
     */
    private fun Response<ResetPasswordFlowResponse>.parseBody(): ResetPasswordErrorResponse? {
        return try {
            gson.fromJson(errorBody()?.string(), ResetPasswordErrorResponse::class.java)
        } catch (e: JsonSyntaxException) {
            crashLogger.recordException(e)
            null
        }
    }

    /**
     * A null result from parseBody or a null errors list falls through to the elvis and returns
     * false.
     */
    private fun Response<ResetPasswordFlowResponse>.hasResetFlowNotFound(): Boolean {
        return parseBody().let {
            it?.errors?.any { error ->
                error.errorCode == "ResetFlowNotFound"
            }
        } ?: false
    }

    fun mapResponse(response: Response<ResetPasswordFlowResponse>, token: String) = when (response.code()) {
        200 -> ResetTokenResult.Success(
            resetToken = token,
            email = response.body()?.email,
            conversationId = response.getConversationHeader()
        )
        404 -> {
            if (response.hasResetFlowNotFound()) {
                ResetTokenResult.NotFound(
                    resetToken = token,
                    conversationId = response.getConversationHeader()
                )
            } else {
                ResetTokenResult.UnknownError(
                    resetToken = token,
                    conversationId = response.getConversationHeader()
                )
            }
        }
        else -> ResetTokenResult.UnknownError(
            resetToken = token,
            conversationId = response.getConversationHeader()
        )
    }
}
