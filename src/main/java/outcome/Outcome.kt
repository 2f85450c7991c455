package outcome

/**
 * The result of a call that may throw: Success with its value or Failure with what was thrown.
 */
sealed class Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>()
    data class Failure(val error: Throwable) : Outcome<Nothing>() {
        val exception: Throwable get() = error
    }

    /**
     * Keeps a Success whose value passes the predicate; any other value becomes a Failure with
     * NoSuchElementException. A Failure is handed on.
     */
    inline fun filter(predicate: (T) -> Boolean): Outcome<T> = when (this) {
        is Success -> if (predicate(value)) this else Failure(NoSuchElementException("Predicate does not hold for $value"))
        is Failure -> this
    }

    /** A Success as the success of a ServiceResult; a Failure's throwable mapped to its failure. */
    inline fun <E> mapError(f: (Throwable) -> E): result.ServiceResult<E, T> = when (this) {
        is Success -> result.ServiceResult.Success(value)
        is Failure -> result.ServiceResult.Failure(f(error))
    }
}

fun <T> success(value: T): Outcome<T> = Outcome.Success(value)

fun failure(error: Throwable): Outcome<Nothing> = Outcome.Failure(error)

/** False for the throwables a caller must never swallow (VM errors, interruption, linkage). */
fun isNonFatal(t: Throwable): Boolean = arrow.core.NonFatal(t)
