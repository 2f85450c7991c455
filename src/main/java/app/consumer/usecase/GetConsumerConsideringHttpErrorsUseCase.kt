/*
 * Fetches the consumer from ConsumerRepository on the IO dispatcher and narrows its failures. Any
 * non-HTTP ApiError, and HTTP errors with status codes 401, 403 or 418, are passed on as Failure.
 * Every other HTTP error is logged under ConsumerUseCaseTag.TAG and becomes Success(null).
 */
package app.consumer.usecase

import app.consumer.Consumer
import app.consumer.repository.ConsumerRepository
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext
import network.errors.ApiError
import app.result.Result2 as Result
import app.result.Result2.Failure
import app.result.Result2.Success
import app.result.toResult2

class GetConsumerConsideringHttpErrorsUseCase(
    private val consumerRepository: ConsumerRepository,
    private val dispatchers: DispatcherProvider
) {

    suspend operator fun invoke(): Result<ApiError, Consumer?> =
        withContext(dispatchers.io) {
            // toResult2 converts the repository's result into Result2 so the Failure and Success
            // branches below can match on it.
            when (val result: Result<ApiError, Consumer> = consumerRepository.getConsumer().toResult2()) {
                is Failure -> {
                    when (val error = result.error) {
                        is ApiError.HttpError ->
                            if (error.code in listOf(
                                    HttpURLConnection.HTTP_UNAUTHORIZED,    // 401
                                    HttpURLConnection.HTTP_FORBIDDEN,       // 403
                                    418
                                )
                            ) {
                                // Codes in this list stay failures; for example, a 403 returns the
                                // same error object inside Failure.
                                Failure(error)

                            } else {
                                // Other http errors from the getConsumer API are logged and skipped
                                AppLog.debugWithTag(
                                    tag = ConsumerUseCaseTag.TAG,
                                    message = "Skipping consumerRepository.getConsumer error: $error"
                                )
                                // Null here, unlike the non-null value of the Success branch,
                                // marks a skipped error.
                                Success(null)
                            }

                        else -> Failure(error)
                    }
                }
                is Success -> Success(result.value)
            }
        }
}
