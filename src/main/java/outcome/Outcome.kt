package outcome

/**
 * The result of a call that may throw: Success with its value or Failure with what was thrown.
 */
sealed class Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>()
    data class Failure(val error: Throwable) : Outcome<Nothing>()
}

fun <T> success(value: T): Outcome<T> = Outcome.Success(value)

fun failure(error: Throwable): Outcome<Nothing> = Outcome.Failure(error)
