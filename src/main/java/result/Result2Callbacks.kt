package result

import app.result.Result2

/** Runs [block] with the failure's value, if this is a failure, and returns this result unchanged. */
inline fun <E, T> Result2<E, T>.onFailure(block: (E) -> Unit): Result2<E, T> {
    if (this is Result2.Failure) block(value)
    return this
}
