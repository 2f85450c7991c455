package auth.response

import account.AccountStatus
import account.ApiError
import app.experiment2.getConversationHeader
import app.result.Result2
import java.net.HttpURLConnection
import retrofit2.Response

class AttemptCountMapper {

    fun mapResponse(response: Response<Int>): Result2<ApiError, AccountStatus> {
        return if (response.isSuccessful) {
            // The body counts the registered accounts for the email; a missing body counts as zero,
            // so the email is reported as not registered. Any positive count, e.g. 1, means registered.
            val attemptCount = response.body() ?: 0
            Result2.Success(
                AccountStatus(
                    isRegistered = attemptCount > 0,
                    conversationId = response.getConversationHeader()
                )
            )
        } else {
            // 408 is checked before the 5xx range. Other unsuccessful codes below 500, including
            // 3xx, become a plain HttpError.
            if (response.code() == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                Result2.Failure(ApiError.HttpTimeoutError(response.code(), response.getConversationHeader()))
            } else if (response.code() >= 500) {
                Result2.Failure(ApiError.HttpServerError(response.code(), response.getConversationHeader()))
            } else {
                Result2.Failure(ApiError.HttpError(response.code(), response.getConversationHeader()))
            }
        }
    }
}
