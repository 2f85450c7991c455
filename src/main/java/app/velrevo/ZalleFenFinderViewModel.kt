/*
 * Turns basket events into results: postEvent, or the collection started by showZalleFenFinder,
 * writes a BasketEvent into state, and basketIndicatorResult maps each new event through switchMap
 * to its use case and emits the Result2. Because switchMap follows only the latest event, results
 * from an earlier event's block stop reaching observers once a newer event arrives. The state
 * value also acts as the guard that keeps collection from starting twice.
 */
package app.velrevo

import velrevo.ZalleFenEventHandler
import velrevo.ZalleFenReloadHandler
import velrevo.ClearZalleFenUseCase
import velrevo.HideZalleFenLoggedUseCase
import velrevo.HideZalleFenUseCase
import velrevo.Host
import velrevo.NavigateToMenuUseCase
import velrevo.OpenBasketBottomSheetUseCase
import velrevo.ShowZalleFenUseCase
import velrevo.ShowZalleFenUseCase2
import velrevo.BravaNiaResult
import app.basket2.BasketEvent
import app.basket2.BasketEventType3 as ClearZalleFenEvent
import app.basket2.BasketEventType2 as DismissZalleFenEvent
import app.basket2.BasketEventType5 as HideZalleFenEvent
import app.basket2.BasketEventType4 as NavigateToMenuEvent
import app.basket2.BasketEventType1 as OpenZalleFenEvent
import app.basket2.BasketEventType6 as ReShowZalleFenEvent
import app.basket2.BasketEventType7 as ViewZalleFenEvent
import app.basket2.UpdateZalleFenFinderEvent
import app.result.Result2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ZalleFenFinderViewModel(
    private val showZalleFenUseCase: ShowZalleFenUseCase2,
    private val openZalleFenUseCase: OpenBasketBottomSheetUseCase,
    private val navigateToMenuScreenUseCase: NavigateToMenuUseCase,
    private val clearZalleFenUseCase: ClearZalleFenUseCase,
    private val dismissZalleFenUseCase: HideZalleFenLoggedUseCase,
    private val reShowZalleFenUseCase: ShowZalleFenUseCase,
    private val updateZalleFenUseCase: ZalleFenEventHandler,
    private val viewZalleFenUseCase: ZalleFenReloadHandler,
    private val hideZalleFenUseCase: HideZalleFenUseCase,
) : ViewModel() {

    /**
     * Latest event; stays null until the first postEvent or collected result, which is exactly
     * what hasState tests.
     */
    private val state = MutableLiveData<BasketEvent>()

    val basketIndicatorResult: LiveData<Result2<Unit, BravaNiaResult>> =
        state.switchMap { event ->
            liveData {
                // Used as an expression with no else branch, so this only compiles while these
                // branches cover every BasketEvent kind; a new kind needs a branch here.
                val result = when (event) {
                    is OpenZalleFenEvent -> openZalleFenUseCase()
                    is DismissZalleFenEvent -> dismissZalleFenUseCase()
                    is ClearZalleFenEvent -> clearZalleFenUseCase()
                    is NavigateToMenuEvent -> navigateToMenuScreenUseCase()
                    is HideZalleFenEvent -> hideZalleFenUseCase()
                    is ReShowZalleFenEvent -> reShowZalleFenUseCase()
                    is ViewZalleFenEvent -> viewZalleFenUseCase.reload()
                    is UpdateZalleFenFinderEvent -> updateZalleFenUseCase.handleEvent(event)
                }
                // Exactly one emission per event.
                emit(result)
            }
        }

    private fun hasState(): Boolean {
        return state.value != null
    }

    fun postEvent(event: BasketEvent) {
        state.value = event
    }

    // Starts observing only once; each emitted result is wrapped with the previous event.
    fun showZalleFenFinder(host: Host) {
        // Any earlier postEvent also sets state, so calling it first means collection here is
        // never started.
        if (hasState()) return
        // Collection runs in viewModelScope, so it ends when the view model is cleared.
        viewModelScope.launch {
            showZalleFenUseCase
                .observe(host)
                .collect {
                    // Results chain: after OpenZalleFenEvent and two results, state holds an
                    // update whose previousEvent is an update whose previousEvent is the open
                    // event.
                    state.value = UpdateZalleFenFinderEvent(
                        basketResult = it,
                        previousEvent = state.value
                    )
                }
        }
    }
}
