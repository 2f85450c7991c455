package app.result

fun <E> failureOf(value: E): Result2<E, Nothing> = Result2.Failure(value)

/**
 * Maps the value of a Success; a Failure is handed on as it is.
 */
inline fun <E, T, R> Result2<E, T>.map(f: (T) -> R): Result2<E, R> = when (this) {
    is Result2.Success -> Result2.Success(f(value))
    is Result2.Failure -> this
}

/**
 * Runs block with the value of a Success and returns this result unchanged.
 */
inline fun <E, T> Result2<E, T>.onSuccess(block: (T) -> Unit): Result2<E, T> {
    if (this is Result2.Success) block(value)
    return this
}

/**
 * Maps the value of a Success under the name the repositories use; a Failure is handed on.
 */
inline fun <E, T, R> Result2<E, T>.mapSuccess(f: (T) -> R): Result2<E, R> = map(f)

/**
 * Maps the error of a Failure; a Success is handed on as it is.
 */
inline fun <E, T, F> Result2<E, T>.mapFailure(f: (E) -> F): Result2<F, T> = when (this) {
    is Result2.Success -> this
    is Result2.Failure -> Result2.Failure(f(value))
}

inline fun <E, T, F> Result2<E, T>.mapError(f: (E) -> F): Result2<F, T> = mapFailure(f)

/**
 * The same as [mapError], called with the result as its first argument.
 */
@JvmName("mapErrorOf")
inline fun <E, T, F> mapError(result: Result2<E, T>, f: (E) -> F): Result2<F, T> = result.mapFailure(f)

fun <T> T.right(): Result2<Nothing, T> = Result2.Success(this)

fun <E> E.left(): Result2<E, Nothing> = Result2.Failure(this)

/**
 * Runs block with the error of a Failure and returns this result unchanged.
 */
inline fun <E, T> Result2<E, T>.ifLeft(block: (E) -> Unit): Result2<E, T> {
    if (this is Result2.Failure) block(value)
    return this
}
