/*
 * Turns gift-card screen events either into LiveData emissions for the UI or into direct
 * navigation calls. ShowSuccess and ShowRedemption each emit twice: the whole event goes to
 * events, and its argument goes to results or messages. Link and home events go straight to the
 * injected navigators and emit nothing. Every emission is wrapped in a new SingleLiveEvent. The
 * class also delegates its function type to a fixed tag provider.
 */
package app.giftcards

import app.checkout.di4.DispatcherTargets
import app.checkout.di4.ToggleNavigator
import app.livedata.SingleLiveEvent
import giftcards.GiftCardsEvent
import app.redemption.RedemptionFragmentArgument
import app.redemption.SuccessFragmentArgument
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GiftCardsActivityViewModel(
    private val helpDispatcher: DispatcherTargets,
    private val homeDispatcher: ToggleNavigator
) : ViewModel(), () -> String by ViewModelTagProvider {

    private val eventsLiveData = MutableLiveData<SingleLiveEvent<GiftCardsEvent>>()
    val events: LiveData<SingleLiveEvent<GiftCardsEvent>>
        get() = eventsLiveData

    private val resultsLiveData = MutableLiveData<SingleLiveEvent<SuccessFragmentArgument>>()
    val results: LiveData<SingleLiveEvent<SuccessFragmentArgument>>
        get() = resultsLiveData

    private val messagesLiveData = MutableLiveData<SingleLiveEvent<RedemptionFragmentArgument>>()
    val messages: LiveData<SingleLiveEvent<RedemptionFragmentArgument>>
        get() = messagesLiveData

    /**
     * Uses LiveData.setValue, so this must be called on the main thread.
     */
    fun handleEvent(event: GiftCardsEvent) {
        when (event) {
            is GiftCardsEvent.ShowSuccess -> {
                eventsLiveData.value = SingleLiveEvent(event)
                resultsLiveData.value = SingleLiveEvent(event.argument)
            }

            is GiftCardsEvent.ViewHolderFactory -> {
                helpDispatcher.openLink(event.url, null, null)
            }

            is GiftCardsEvent.OpenHome    -> {
                homeDispatcher.openToggle(event.destination, false)
            }

            is GiftCardsEvent.ShowRedemption    -> {
                eventsLiveData.value = SingleLiveEvent(event)
                messagesLiveData.value = SingleLiveEvent(event.argument)
            }
        }
    }

    /**
     * Because the class delegates () -> String to this object, invoking the view model returns
     * this fixed tag.
     */
    private object ViewModelTagProvider : () -> String {
        override fun invoke(): String = "GiftCardsActivityViewModel"
    }
}
