package app.func

/**
 * Creates a partially-applied function by applying further arguments to this function
 *
 * @param p1 first param
 * @param p2 param
 * @param p3 param
 * @param p4 param
 *
 * @return a partially-applied function
 */
fun <P1, P2, P3, P4, Ret> Function4<P1, P2, P3, P4, Ret>.partial(p1: P1, p2: P2, p3: P3, p4: P4): () -> Ret {
    // Arguments are fixed now, and each call of the result reruns this function with them.
    return { this(p1, p2, p3, p4) }
}

fun <P1, P2, P3, Ret> (suspend (P1, P2, P3) -> Ret).partialSuspend3(
    p1: P1,
    p2: P2,
    p3: P3
): suspend () -> Ret {
    // Nothing is suspended here; the call happens only when the returned lambda is invoked.
    return { this(p1, p2, p3) }
}

fun <P1, P2, P3, P4, Ret> (suspend (P1, P2, P3, P4) -> Ret).partialSuspend4(
    p1: P1,
    p2: P2,
    p3: P3,
    p4: P4
): suspend () -> Ret {
    return { this(p1, p2, p3, p4) }
}
