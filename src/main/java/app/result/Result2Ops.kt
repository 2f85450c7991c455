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
 * Maps the error of a Failure; a Success is handed on as it is.
 */
inline fun <E, T, F> Result2<E, T>.mapFailure(transform: (E) -> F): Result2<F, T> = when (this) {
    is Result2.Success -> this
    is Result2.Failure -> Result2.Failure(transform(value))
}

/** This value as the success of a [Result2]. */
fun <T> T.toSuccess(): Result2<Nothing, T> = Result2.Success(this)

/** This value as the failure of a [Result2]. */
fun <E> E.toFailure(): Result2<E, Nothing> = Result2.Failure(this)
