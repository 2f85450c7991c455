/*
 * Carries a transaction dispatcher in a coroutine context; CoroutinesRoom.execute looks it up by
 * Key and runs nested database work on the dispatcher returned by c().
 */
package androidx.room

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

class TransactionElement(
  private val transactionDispatcher: ContinuationInterceptor,
) : CoroutineContext.Element {
  companion object Key : CoroutineContext.Key<TransactionElement>

  override val key: CoroutineContext.Key<TransactionElement>
    get() = Key

  fun c(): ContinuationInterceptor = transactionDispatcher
}
