package app.result

/**
 * Builds a [Result2]: right/success hold the value, left/failure the error.
 */
object EitherFactory {
    fun <T> right(value: T): Result2<Nothing, T> = Result2.Success(value)

    fun <E> left(value: E): Result2<E, Nothing> = Result2.Failure(value)

    fun <T> success(value: T): Result2<Nothing, T> = Result2.Success(value)

    /**
     * Maps the value of a Success; a Failure is handed on.
     */
    fun <E, T, R> map(result: Result2<E, T>, f: (T) -> R): Result2<E, R> = result.map(f)

    fun <E> failure(value: E): Result2<E, Nothing> = Result2.Failure(value)

    fun <E, T> isSuccess(result: Result2<E, T>): Boolean = result is Result2.Success

    fun <E, T, F> mapLeft(result: Result2<E, T>, f: (E) -> F): Result2<F, T> = result.mapFailure(f)

    /**
     * The value of a Success, or default for a Failure.
     */
    fun <E, T> getOrElse(result: Result2<E, T>, default: T): T = when (result) {
        is Result2.Success -> result.value
        is Result2.Failure -> default
    }

}
