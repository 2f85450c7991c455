package functional

import app.result.Result2

/** Wraps a value as the Success of a [Result2]. */
fun <T> T.asSuccess(): Result2<Nothing, T> = Result2.Success(this)

/** Wraps an error as the Failure of a [Result2]. */
fun <E> E.asFailure(): Result2<E, Nothing> = Result2.Failure(this)
