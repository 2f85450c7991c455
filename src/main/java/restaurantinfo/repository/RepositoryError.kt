package restaurantinfo.repository

/**
 * Failure kinds that the repositories return on an Either's left side.
 */
sealed class RepositoryError {
    data class HttpError(val code: Int) : RepositoryError()
    object NonHttpError : RepositoryError()
    object UnknownError : RepositoryError()
}
