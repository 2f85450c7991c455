/*
 * Holds the country switcher's state. Creating it starts loading the countries and tracks the
 * switcher start. uiState begins as Loading and becomes Content once the use case returns. Each
 * selection is tracked, then sent as a one-off event through a buffered channel.
 */
package app.milalor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryListState
import app.country.CountrySelectionState
import app.country.DisplayCountry
import app.store.SwitcherTracker
import app.store.SwitcherTrackingEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class BraneNexViewModel(
    private val assembleCountriesUseCase: AssembleCountriesUseCase,
    private val switcherTracker: SwitcherTracker
) : ViewModel() {

    /**
     * A channel, rather than state, means each selection event is consumed once. Events buffer
     * while nothing collects, and with receiveAsFlow several collectors share the events instead
     * of each getting all of them.
     */
    private val eventChannel = Channel<CountrySelectionState>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    val uiState = MutableStateFlow<CountryListState>(CountryListState.Loading)

    init {
        loadCountries()
        // launch does not wait for the country list, so the start event is tracked without waiting
        // for loading.
        trackEvent(SwitcherTrackingEvent.SwitcherStart)
    }

    private fun loadCountries() {
        viewModelScope.launch {
            val countries = assembleCountriesUseCase.invoke()

            uiState.value = CountryListState.Content(countries)
        }
    }

    fun onCountrySelected(displayCountry: DisplayCountry) {
        viewModelScope.launch {
            // The click is tracked before the event is sent. send suspends only if the buffer is
            // full.
            trackEvent(SwitcherTrackingEvent.Click(displayCountry.countryCode))
            eventChannel.send(CountrySelectionState.CountrySelected(displayCountry))
        }
    }

    private fun trackEvent(event: SwitcherTrackingEvent) {
        switcherTracker.track(event)
    }

}
