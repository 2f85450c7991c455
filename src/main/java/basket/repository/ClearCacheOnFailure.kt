package basket.repository

import result.ServiceResult

/**
 * Runs clear when the call failed, so a basket the server no longer knows is forgotten.
 */
inline fun <A, B> ServiceResult<A, B>.clearCacheOnFailure(clear: () -> Unit): ServiceResult<A, B> {
    if (this is ServiceResult.Failure) clear()
    return this
}
