/*
 * Sends a consumer update through ConsumerRepository on the IO dispatcher and filters failures by
 * the same rule as the get use case. Any non-HTTP ApiError, and HTTP errors with status codes 401,
 * 403 or 418, stay Failure. Other HTTP errors are logged under UpdateConsumerUseCaseTag.TAG and
 * replaced by a Success.
 */
package app.consumer.usecase

import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateRequest
import app.consumer.repository.ConsumerRepository
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext
import network.errors.ApiError
import app.result.Result2 as Result
import app.result.Result2.Failure
import app.result.Result2.Success

class UpdateConsumerConsideringHttpErrorsUseCase(
    private val consumerRepository: ConsumerRepository,
    private val dispatchers: DispatcherProvider
) {

    suspend operator fun invoke(request: ConsumerUpdateRequest): Result<ApiError, ConsumerUpdate> =
        withContext(dispatchers.io) {
            // updateConsumer already returns a Result2, so no conversion step is needed before
            // matching.
            when (val result: Result<ApiError, ConsumerUpdate> =
                consumerRepository.updateConsumer(request)) {
                is Failure -> {
                    when (val error = result.error) {
                        is ApiError.HttpError ->
                            if (error.code in listOf(
                                    HttpURLConnection.HTTP_UNAUTHORIZED,    // 401
                                    HttpURLConnection.HTTP_FORBIDDEN,       // 403
                                    418
                                )
                            ) {
                                // For example, a 401 from updateConsumer reaches the caller as
                                // Failure carrying the same error.
                                Failure(error)

                            } else {
                                // Other http errors from the updateConsumer API are logged and skipped
                                AppLog.debugWithTag(
                                    tag = UpdateConsumerUseCaseTag.TAG,
                                    message = "Skipping consumerRepository.updateConsumer error: $error"
                                )
                                // A skipped error becomes a ConsumerUpdate built with false as its
                                // first argument and null for every other argument, so callers
                                // still receive a non-null value.
                                Success(ConsumerUpdate(false, null, null, null, null, null))
                            }

                        else -> Failure(error)
                    }
                }
                is Success -> Success(result.value)
            }
        }
}
