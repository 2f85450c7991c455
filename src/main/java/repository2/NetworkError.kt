package repository2

import reviews.error.ReviewErrorType

/**
 * A failed load of reviews; cause is the same error under the name the list adapter reads.
 */
data class NetworkError(val errorType: ReviewErrorType) : NetworkState() {
    val cause: ReviewErrorType
        get() = errorType
}
