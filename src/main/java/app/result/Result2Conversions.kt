package app.result

/** This value as the success of a [Result2]. */
fun <T> T.toSuccess(): Result2<Nothing, T> = Result2.Success(this)

/** This value as the failure of a [Result2]. */
fun <E> E.toFailure(): Result2<E, Nothing> = Result2.Failure(this)

/** The same outcome as a [Result2]. */
fun <E, T> Result<E, T>.toResult2(): Result2<E, T> = when (this) {
    is Result.Success -> Result2.Success(value)
    is Result.Failure -> Result2.Failure(reason)
}
