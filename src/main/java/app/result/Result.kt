package app.result

/**
 * The outcome of a repository call: Success with its value, or Failure with the reason.
 */
sealed class Result<out E, out T> {
    data class Success<out T>(val value: T) : Result<Nothing, T>()
    data class Failure<out E>(val reason: E) : Result<E, Nothing>()
}

fun <T> T.asSuccess(): Result<Nothing, T> = Result.Success(this)

fun <E> E.asFailure(): Result<E, Nothing> = Result.Failure(this)

inline fun <E, T, F> Result<E, T>.mapFailure(transform: (E) -> F): Result<F, T> = when (this) {
    is Result.Success -> this
    is Result.Failure -> Result.Failure(transform(reason))
}

inline fun <E, T, U> Result<E, T>.map(transform: (T) -> U): Result<E, U> = when (this) {
    is Result.Success -> Result.Success(transform(value))
    is Result.Failure -> this
}
