package app.result

/**
 * The outcome of a call: Success with its value or Failure with the error.
 */
sealed class Result2<out E, out T> {
    data class Success<out T>(val value: T) : Result2<Nothing, T>()
    data class Failure<out E>(val value: E) : Result2<E, Nothing>()
}

fun <T> success(value: T): Result2<Nothing, T> = Result2.Success(value)

fun <E> failure(value: E): Result2<E, Nothing> = Result2.Failure(value)
