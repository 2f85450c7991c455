/*
 * Drives the confirmation screen: it records a Start tracking event on creation. switchCountry()
 * tracks the confirm, sets Loading, suspends on the switch use case, tracks success and then emits
 * a restart event. The UI observes state for the buttons and collects events for one-shot
 * navigation.
 */
package dalvetro.confirm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country2.SwitchCountryUseCase
import app.store.ConfirmScreenEvent
import app.store.ConfirmScreenTracker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import model.ConfirmConfiguration
import model.ConfirmEvent
import model.ConfirmState

class ConfirmViewModel(
  private val switchCountryUseCase: SwitchCountryUseCase,
  private val configuration: ConfirmConfiguration,
  private val confirmationScreenTracker: ConfirmScreenTracker,
) : ViewModel() {
  init {
    trackEvent(ConfirmScreenEvent.Start)
  }

  /**
   * Buffered channel exposed through receiveAsFlow, so each event goes to one collector and events
   * sent while nobody collects wait in the buffer.
   */
  private val eventChannel = Channel<ConfirmEvent>(Channel.BUFFERED)
  val events = eventChannel.receiveAsFlow()

  val state = MutableStateFlow<ConfirmState>(ConfirmState.Enabled)

  fun sendEvent(event: ConfirmEvent) {
    viewModelScope.launch {
      eventChannel.send(event)
    }
  }

  fun switchCountry() {
    viewModelScope.launch {
      trackEvent(ConfirmScreenEvent.Confirm(configuration.countryCodeToSwitchTo))
      state.value = ConfirmState.Loading
      switchCountryUseCase.switchCountry(country = configuration.countryCodeToSwitchTo)
      trackEvent(ConfirmScreenEvent.Success)
      // Deep links restart with their original intent; generic configurations send a plain
      // Restart.
      sendEvent(
        when (configuration) {
          is ConfirmConfiguration.DeepLinkConfiguration -> ConfirmEvent.RestartWithIntent(
            configuration.deepLinkOriginalIntent,
          )
          is ConfirmConfiguration.GenericConfiguration -> ConfirmEvent.Restart
        },
      )
    }
  }

  fun trackEvent(confirmationTrackingEvent: ConfirmScreenEvent) {
    confirmationScreenTracker.track(confirmationTrackingEvent)
  }
}
