package com.renvalio.utilities.result

import app.result.Result2

/**
 * Runs [attempts] in order and returns the first success; later attempts do not run. With no
 * success, the last failure is returned.
 */
suspend fun <E, T> firstSuccessOf(vararg attempts: suspend () -> Result2<E, T>): Result2<E, T> {
    var result: Result2<E, T>? = null
    for (attempt in attempts) {
        result = attempt()
        if (result is Result2.Success) return result
    }
    return requireNotNull(result) { "No attempts given" }
}

/** The success value, or [default] for a failure. */
fun <E, T> Result2<E, T>.getOrDefault(default: T): T = when (this) {
    is Result2.Success -> value
    is Result2.Failure -> default
}
