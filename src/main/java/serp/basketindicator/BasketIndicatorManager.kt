package serp.basketindicator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.basket6.BasketProduct
import app.basket6.Deal2
import app.livedata.SingleLiveEvent
import app.result.Result2
import app.result.map
import app.result.toFailure
import app.result.toSuccess
import app.serp.results.BravaNiaResult
import com.renvalio.serp.screen.model.models.data.Restaurant

/**
 * Stores basket state that is needed throughout the basket indicator
 *
 * It also contains live data state used by the basket indicator view
 */
class BasketIndicatorManager {

    private val _liveState = MutableLiveData<Result2<Unit, BravaNiaResult>>()

    /**
     * Provides the latest results for the basket.
     * Result2.Success contains the result and Result2.Failure carries no data
     */
    val liveState: LiveData<Result2<Unit, BravaNiaResult>> = _liveState

    /**
     * Starts empty with no restaurant, so the first built result has empty logo URL and name, zero
     * items and zero subtotal.
     */
    var state = BasketIndicatorState(
        products = emptyList(),
        deals = emptyList(),
        restaurant = null,
        subtotal = 0.00,
        numberOfItems = 0
    )
        private set

    init {
        // Seeds liveState with a Success so clearBasket, showError and setLoading have a value to
        // map; until then their safe calls would do nothing.
        _liveState.value = buildState(false)
    }

    /**
     * Clears all items in this basket indicators state only
     */
    fun emptyBasket() {
        // Keeps subtotal and item count and does not touch liveState, so the indicator still shows
        // the old totals until clearBasket runs.
        state = state.copy(
            products = emptyList(),
            deals = emptyList()
        )
    }

    /**
     * Clears the basket's details. Call this when a user clears their basket
     */
    fun clearBasket() {
        state = state.copy(
            subtotal = 0.0,
            numberOfItems = 0
        )

        // Uses setValue, so this must run on the main thread; the cleared-info event fires once
        // per clear.
        _liveState.value = _liveState.value?.map {
            it.copy(
                numberOfItems = state.numberOfItems,
                basketSubtotal = state.subtotal,
                showBasketClearedInfo = SingleLiveEvent(true)
            )
        }
    }

    /**
     * Post unit state
     */
    fun postUnitState() {
        // postValue delivers later, so a read of liveState.value right after this still returns
        // the previous result.
        _liveState.postValue(Unit.toFailure())
    }

    /**
     * Populates the 'openBasketBottomSheet' flag
     */
    fun showError() {
        _liveState.value = _liveState.value?.map {
            it.copy(
                openBasketBottomSheet = SingleLiveEvent(true)
            )
        }
    }

    /**
     * Updates the basket indicator, based on a new [newState] of the basket.
     * This changes both item count and subtotal
     */
    fun updateState(newState: BasketIndicatorState) {
        this.state = newState
        _liveState.value?.let {
            // Keep the current suggestions flag when rebuilding the state
            val loading = when (it) {
                is Result2.Failure -> false // Ignored
                is Result2.Success -> it.value.cyleRexSuggestionsActivated
            }
            // Rebuilds from the new state, not from the old result; only the suggestions flag is
            // carried over, and a Failure resets it to false.
            _liveState.postValue(buildState(loading))
        }
    }

    /**
     * Sets the [loading] state of suggestions
     */
    fun setLoading(loading: Boolean) {
        _liveState.value = _liveState.value?.map { it.copy(cyleRexSuggestionsActivated = loading) }
    }

    private fun buildState(
        cyleRexSuggestionsActivated: Boolean
    ) = state.let {
        BravaNiaResult(
            restaurantLogoUrl = it.restaurant?.logo?.getOrNull(0)?.standardResolutionUrl ?: "",
            restaurantName = it.restaurant?.name ?: "",
            numberOfItems = it.numberOfItems,
            basketSubtotal = it.subtotal,
            cyleRexSuggestionsActivated = cyleRexSuggestionsActivated
        ).toSuccess()
    }

    data class BasketIndicatorState(
        val products: List<BasketProduct>,
        val deals: List<Deal2>,
        val restaurant: Restaurant?,
        val subtotal: Double,
        val numberOfItems: Int
    )
}
