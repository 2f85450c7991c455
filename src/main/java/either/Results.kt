package either

import app.result.Result2

/** This value as the success of a [Result2]. */
fun <T> T.asOk(): Result2<Nothing, T> = Result2.Success(this)

/** This value as the failure of a [Result2]. */
fun <E> E.asFailure(): Result2<E, Nothing> = Result2.Failure(this)

/** This value as the success of a [Result2]. */
fun <T> T.right(): Result2<Nothing, T> = Result2.Success(this)

/** This value as the failure of a [Result2]. */
fun <E> E.left(): Result2<E, Nothing> = Result2.Failure(this)

/** [value] as the success of a [Result2]. */
@JvmName("rightOf")
fun <T> right(value: T): Result2<Nothing, T> = Result2.Success(value)

/** [value] as the failure of a [Result2]. */
@JvmName("leftOf")
fun <E> left(value: E): Result2<E, Nothing> = Result2.Failure(value)

/** Runs block with the error of a Failure and returns this result unchanged. */
inline fun <E, T> Result2<E, T>.onLeft(block: (E) -> Unit): Result2<E, T> {
    if (this is Result2.Failure) block(value)
    return this
}

/** Runs block with the value of a Success and returns this result unchanged. */
inline fun <E, T> Result2<E, T>.onRight(block: (T) -> Unit): Result2<E, T> {
    if (this is Result2.Success) block(value)
    return this
}
