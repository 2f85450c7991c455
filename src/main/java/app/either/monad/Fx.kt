package app.either.monad

import result.ServiceResult

/**
 * Runs block as one computation over ServiceResults: inside it bind() gives a Success's value, and
 * the first Failure bound ends the block and becomes the result.
 */
fun <A, B> ServiceResult.Companion.fx(block: FxScope<A>.() -> B): ServiceResult<A, B> =
    try {
        ServiceResult.Success(FxScope<A>().block())
    } catch (stop: FxScope.BoundFailure) {
        @Suppress("UNCHECKED_CAST")
        ServiceResult.Failure(stop.value as A)
    }

class FxScope<A> internal constructor() {

    fun <B> ServiceResult<A, B>.bind(): B = when (this) {
        is ServiceResult.Success -> b
        is ServiceResult.Failure -> throw BoundFailure(a)
    }

    internal class BoundFailure(val value: Any?) : RuntimeException(null, null, false, false)
}
