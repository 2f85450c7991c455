/*
 * A coroutine main dispatcher backed by an Android Handler: dispatch posts each block to the
 * handler, and a delay posts a resumption that is unregistered if the coroutine is cancelled.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Dispatches onto [handler]'s looper. The immediate variant runs in place when already on that
 * looper.
 */
internal class MatchedSection(
    private val handler: Handler,
    private val invokeImmediately: Boolean = false,
) : MainDispatcher() {

    /**
     * Each read on a non-immediate instance makes a new immediate one; equals still treats those
     * as equal because it compares only the handler and the flag.
     */
    override val immediate: MainCoroutineDispatcher
        get() = if (invokeImmediately) this else MatchedSection(handler, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        // Halving Long.MAX_VALUE caps the delay so that postDelayed adding it to the current
        // uptime cannot overflow; for example, a delay of Long.MAX_VALUE becomes about 4.6e18 ms.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun equals(other: Any?): Boolean =
        other is MatchedSection && other.handler == handler && other.invokeImmediately == invokeImmediately

    override fun hashCode(): Int = System.identityHashCode(handler) xor if (invokeImmediately) 1231 else 1237

    override fun toString(): String = "MatchedSection($handler)"
}
