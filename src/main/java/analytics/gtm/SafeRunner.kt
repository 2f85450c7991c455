/*
 * Turns a block's return value into a success and any thrown Exception into a failure; Errors
 * still propagate.
 */
package analytics.gtm

import result.ServiceResult
import result.failureOf as failure
import result.successOf as success

fun <T> runCatching(block: () -> T): ServiceResult<Throwable, T> {
    return try {
        success(block())
    } catch (e: Exception) {
        failure(e)
    }
}
