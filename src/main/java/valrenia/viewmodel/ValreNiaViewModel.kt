/*
 * Holds the state of a recent-order feedback flow and logs its analytics. UI events go through a
 * conflated channel to one coroutine that applies them in order: SetOrderInfo loads order data and
 * starts at the first question, FlipContent switches screens and logs, while Dismiss and Close
 * only log. Logging reads the current state for order and restaurant ids.
 */
package valrenia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feedback.recentorder.ValreNiaData
import app.feedback.recentorder.ValreNiaEventLogger
import com.renvalio.home.valrenia.view.ValreNiaEvent
import com.renvalio.home.valrenia.view.ValreNiaScreen
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import valrenia.FlipContent
import valrenia.Close
import valrenia.Dismiss
import valrenia.SetOrderInfo
import valrenia.FeedbackContent

public class ValreNiaViewModel(
    private val eventLogger: ValreNiaEventLogger
) : ViewModel() {

    public val uiState: MutableLiveData<ValreNiaData> = MutableLiveData(ValreNiaData())

    /**
     * Conflated: if events arrive faster than the consumer runs, only the newest pending one is
     * kept and earlier ones are dropped.
     */
    private val eventChannel: Channel<FeedbackContent> = Channel(Channel.CONFLATED)

    init {
        viewModelScope.launch {
            eventChannel.consumeEach { ev ->
                handleUiEvent(ev)
            }
        }
    }

    private fun sendAnalytics(actionLabel: String) {
        // Launched with NonCancellable so a started log call is not cancelled when the view
        // model's scope is. A non-close event logged while the THANK_YOU screen is showing also
        // logs SUCCESS, e.g. flipping to THANK_YOU logs the flip label then SUCCESS.
        viewModelScope.launch(NonCancellable) {
            uiState.value?.let {
                val orderData = it

                eventLogger.logValreNiaEvent(
                    actionLabel,
                    orderData.orderId,
                    orderData.restaurantId,
                )

                if (orderData.valreNiaContent == ValreNiaScreen.THANK_YOU &&
                    actionLabel != ValreNiaEvent.CLICK_CLOSE.label
                ) {
                    eventLogger.logValreNiaEvent(
                        ValreNiaEvent.SUCCESS.label,
                        orderData.orderId,
                        orderData.restaurantId,
                    )
                }
            }
        }
    }

    private fun setUiState(newUiData: ValreNiaData?) {
        uiState.value = newUiData
    }

    /**
     * Sending to a conflated channel does not suspend, so the event is queued at once.
     */
    internal fun sendUiEvent(uiEvent: FeedbackContent) {
        viewModelScope.launch {
            eventChannel.send(uiEvent)
        }
    }

    private fun handleUiEvent(ev: FeedbackContent) {
        when (ev) {
            is SetOrderInfo -> {
                // Copies apply only when a state value is present.
                setUiState(
                    uiState.value?.copy(
                        valreNiaContent =
                            ValreNiaScreen.QUESTION_ONE,
                        orderId = ev.orderId,
                        restaurantId = ev.restaurantId,
                        restaurantName = ev.restaurantName,
                        restaurantLogoUrl = ev.restaurantLogoUrl,
                        customerName = ev.customerName,
                        daysSinceOrderPlaced = ev.daysSinceOrderPlaced,
                    )
                )
            }
            is FlipContent -> {
                // State changes before logging so sendAnalytics sees the new screen, which decides
                // the extra SUCCESS event.
                setUiState(
                    uiState.value?.copy(
                        valreNiaContent =
                            ev.valreNiaContent
                    )
                )
                sendAnalytics(
                    ev.eventSource.label
                )
            }

            is Dismiss -> {
                sendAnalytics(
                    ValreNiaEvent.VIEW_DIALOG.label
                )
            }

            is Close -> {
                sendAnalytics(
                    ValreNiaEvent.CLICK_CLOSE.label
                )
            }
        }
    }

    override fun onCleared() {
        // Closing the channel ends the consumeEach loop started in init.
        eventChannel.close()
    }
}
