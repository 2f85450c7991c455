package result

import arrow.core.nonFatalOrThrow

/**
 * Runs a block and keeps its value or the non-fatal Throwable it threw. Inline, so the block may
 * return from the enclosing function.
 */
object Try {
    inline fun <R> catch(f: () -> R): ServiceResult<Throwable, R> =
        try {
            ServiceResult.right(f())
        } catch (e: Throwable) {
            ServiceResult.left(e.nonFatalOrThrow())
        }
}

fun <L> failure(o: L): ServiceResult<L, Nothing> = ServiceResult.left(o)

inline fun <A, B, C> ServiceResult<A, B>.mapFailure(f: (A) -> C): ServiceResult<C, B> =
    when (this) {
        is ServiceResult.Failure -> ServiceResult.left(f(a))
        is ServiceResult.Success -> this
    }

inline fun <A, B> ServiceResult<A, B>.onSuccess(f: (B) -> Unit): ServiceResult<A, B> {
    if (this is ServiceResult.Success) f(b)
    return this
}
