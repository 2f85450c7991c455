/*
 * Looks for a title among the Braze content cards and emits it once as a right result, or left
 * Unit when there is none. The flow is cold, so the lookup runs on each collection and never emits
 * sooner than about one second after it starts.
 */
package app.offers.header

import android.os.SystemClock
import app.braze.getContentCards
import app.result.EitherFactory
import app.result.Result2
import com.braze.Braze
import contentcards.findTitle
import contentcards.toContentCard
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetHeaderLocationUseCase(
    private val braze: Braze
) {
    suspend operator fun invoke(): Flow<Result2<Unit, String>> {
        return flow {

            val startTime = SystemClock.elapsedRealtime()

            // Cards that toContentCard cannot convert are dropped before the title search.
            val title = braze
                .getContentCards()
                .mapNotNull { it.toContentCard() }
                .findTitle()

            val result = if (title == null) EitherFactory.left(Unit) else EitherFactory.right(title)

            // Example: a 300 ms lookup leaves 700 ms to wait, and a lookup longer than MIN_DELAY
            // gives a negative value, so delay returns at once.
            val remainingDelay = MIN_DELAY - (SystemClock.elapsedRealtime() - startTime)

            delay(remainingDelay)

            emit(result)
        }
    }


    companion object {
        private const val MIN_DELAY = 1000L //ms
    }
}
