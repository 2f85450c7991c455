/*
 * Sends a consumer update to the repository on the I/O dispatcher and returns it as a Result2,
 * passing a failure's ApiError through unchanged.
 */
package account.ui

import app.auth.SessionProvider
import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateRequest
import app.consumer.repository.ConsumerRepository
import app.coroutines.DispatcherProvider
import kotlinx.coroutines.withContext
import network.errors.ApiError
import app.result.Result2

class UpdateUserSyncUseCase(private val consumerRepository: ConsumerRepository,
                            private val authStateProvider: SessionProvider,
                            private val coroutineContexts: DispatcherProvider) {

    suspend operator fun invoke(request: ConsumerUpdateRequest): Result2<ApiError, ConsumerUpdate> {
        return withContext(coroutineContexts.io) {
            when (val result = consumerRepository.updateConsumer(request)) {
                is Result2.Failure -> Result2.Failure(result.value)
                is Result2.Success -> {
                    // Only a successful update refreshes the session, and the refresh is called
                    // before the success is returned.
                    authStateProvider.refresh()
                    Result2.Success(result.value)
                }
            }
        }
    }
}
