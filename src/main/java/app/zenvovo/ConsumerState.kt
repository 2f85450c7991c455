/*
 * Loading states: Idle while waiting, Success with a nullable Consumer, or Error carrying an
 * ApiError.
 */
package app.zenvovo

import app.consumer.Consumer
import network.errors.ApiError

sealed class ConsumerState {

    object Idle : ConsumerState()

    data class Success(val consumer: Consumer?) : ConsumerState()

    data class Error(val errorType: ApiError) : ConsumerState()
}
