package either

import app.result.Result2

/** This value as the success of a [Result2]. */
fun <T> T.asOk(): Result2<Nothing, T> = Result2.Success(this)

/** This value as the failure of a [Result2]. */
fun <E> E.asFailure(): Result2<E, Nothing> = Result2.Failure(this)
