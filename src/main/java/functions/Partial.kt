package functions

/** Binds all four arguments of [f], giving a call that takes none. */
fun <A, B, C, D, R> partial4(f: (A, B, C, D) -> R, a: A, b: B, c: C, d: D): () -> R = { f(a, b, c, d) }

/** Binds all three arguments of the suspending [f]. */
fun <A, B, C, R> suspendPartial3(f: suspend (A, B, C) -> R, a: A, b: B, c: C): suspend () -> R = { f(a, b, c) }

/** Binds all four arguments of the suspending [f]. */
fun <A, B, C, D, R> suspendPartial4(f: suspend (A, B, C, D) -> R, a: A, b: B, c: C, d: D): suspend () -> R =
    { f(a, b, c, d) }
