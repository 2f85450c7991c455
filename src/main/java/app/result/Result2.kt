package app.result

/**
 * The outcome of a call: Success with its value or Failure with the error.
 */
sealed class Result2<out E, out T> {
    data class Success<out T>(val value: T) : Result2<Nothing, T>() {
        // callers read the value under either name
        val data: T get() = value
    }

    data class Failure<out E>(val value: E) : Result2<E, Nothing>() {
        // callers read the error under any of these names
        val error: E get() = value
        val throwable: E get() = value
        val exception: E get() = value
        val cause: E get() = value
    }
}

fun <T> success(value: T): Result2<Nothing, T> = Result2.Success(value)

fun <E> failure(value: E): Result2<E, Nothing> = Result2.Failure(value)
