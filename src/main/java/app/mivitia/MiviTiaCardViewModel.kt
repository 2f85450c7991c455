/*
 * Loads one post-order card and reports its views and clicks to the offers tracker.
 * miviTiaCardData runs the use case when it first has an active observer, and emits the card on
 * success. On failure it only logs a debug message, so observers never get a value. onUiEvent
 * sends each event type to logView or logClick with the event's screen name.
 */
package app.mivitia

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.crashlog.logDebug
import app.result.Result2 as Result
import app.tracking.OffersEventTracker
import contentcards.HeadlineCard

internal class MiviTiaCardViewModel(
    private val miviTiaUseCase: MiviTiaUseCase,
    private val cardAnalytics: OffersEventTracker
) : ViewModel(), () -> String by ScreenNameProvider {

    val miviTiaCardData: LiveData<HeadlineCard> = liveData {
        when (val result = miviTiaUseCase()) {
            is Result.Success -> emit(result.value)
            is Result.Failure -> logDebug(this@MiviTiaCardViewModel, EmptyResultMessage)
        }
    }

    fun onUiEvent(uiEvent: MiviTiaUiEvent) {
        when (uiEvent) {
            is MiviTiaCardVisibleEvent -> trackCardVisible(uiEvent.miviTiaCard, uiEvent.screenName)
            is MiviTiaCardClickedEvent -> trackCardClicked(uiEvent.miviTiaCard, uiEvent.screenName)
        }
    }

    private fun trackCardClicked(card: HeadlineCard, screenName: String) {
        card.let { cardAnalytics.logClick(it, screenName) }
    }

    private fun trackCardVisible(card: HeadlineCard, screenName: String) {
        card.let { cardAnalytics.logView(it, screenName) }
    }

    private object ScreenNameProvider : () -> String {
        override fun invoke(): String = "MiviTiaCardViewModel"
    }

    private object EmptyResultMessage : () -> String {
        override fun invoke(): String = "No Post Order Content Cards found"
    }
}
