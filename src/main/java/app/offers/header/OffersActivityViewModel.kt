/*
 * Publishes the header location for the offers screen as a state flow that starts at Loading. On
 * construction it collects the use case's flow in viewModelScope and maps each Result2 to Success
 * with its value or to Failure.
 */
package app.offers.header

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OffersActivityViewModel(
    private val getHeaderLocationUseCase: GetHeaderLocationUseCase
) : ViewModel() {

    private val mutableLocationState =
        MutableStateFlow<LocationHeaderState>(LocationHeaderState.Loading)

    val locationState: Flow<LocationHeaderState> = mutableLocationState

    init {
        viewModelScope.launch {
            // Collection runs until viewModelScope is cancelled, so every later emission from the
            // use case replaces the current state.
            getHeaderLocationUseCase().collect { result ->
                mutableLocationState.emit(
                    when (result) {
                        is Result2.Failure -> LocationHeaderState.Failure
                        is Result2.Success -> LocationHeaderState.Success(result.value)
                    }
                )
            }
        }
    }
}
