package app.result

/** This value as the success of a [Result2]. */
fun <T> T.toSuccess(): Result2<Nothing, T> = Result2.Success(this)

/** This value as the failure of a [Result2]. */
fun <E> E.toFailure(): Result2<E, Nothing> = Result2.Failure(this)
