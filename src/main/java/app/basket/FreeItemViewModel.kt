/*
 * Keeps the free-item choice state for a screen and hands the user's decision to a MenuViewModel.
 * LoadFreeItem builds the state from the first selection of the domain item, and SelectFreeItem
 * updates a multiple-item state. The two navigation events read the current state to build either
 * an AddFreeItemsToBasket or a Declined decision. A recreated instance starts with
 * EmptyFreeItemState, detected through a saved-state flag.
 */
package app.basket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.basket.event.FreeItemDecisionEvent
import freeitem.DisplayFreeItemMapper
import freeitems.FirstFreeItemSelector
import freeitems.FreeItemSelector
import freeitems.FreeItemsExtractor
import freeitems.OptionalTextExtractor
import app.menu.display.FreeItemEvent
import menu.display.FreeItemState
import com.renvalio.menu.model.FreeItemsDecision

class FreeItemViewModel(
    savedStateHandle: SavedStateHandle,
    private val initFreeItem: FirstFreeItemSelector,
    private val selectFreeItem: FreeItemSelector,
    private val getSelectedFreeItems: FreeItemsExtractor,
    private val mapToFreeItemUiState: DisplayFreeItemMapper,
    private val getFreeItemOfferId: OptionalTextExtractor
) : ViewModel() {

    // Set once the view model has been created, so a restored instance can be told apart
    private var savedStateBehaviour by SavedStateBooleanDelegate(savedStateHandle, false)

    private val mutableState = MediatorLiveData<FreeItemState>()
    /**
     * Read-only view of mutableState for observers.
     */
    val state get() = mutableState as LiveData<FreeItemState>

    /**
     * Runs after mutableState is created, which initialize writes to on recreation.
     */
    init {
        initialize()
    }

    private fun initialize() {
        if (savedStateBehaviour) {
            mutableState.value = FreeItemState.EmptyFreeItemState
        } else {
            savedStateBehaviour = true
        }
    }

    /**
     * Both decisions read state.value, which is null before LoadFreeItem or a restore. The
     * extractors receive it as it is.
     */
    private fun navigateToItemOptions(event: FreeItemEvent.NavigateToItemOptions) {
        event.menuViewModel.onEvent(
            FreeItemDecisionEvent(
                selectedFreeItem = FreeItemsDecision.AddFreeItemsToBasket(
                    selectedFreeItems = getSelectedFreeItems.getAvailableFreeItems(state.value),
                    offerId = getFreeItemOfferId.getText(state.value)
                )
            )
        )
    }

    private fun navigateToBasket(menuViewModel: MenuViewModel) {
        menuViewModel.onEvent(
            FreeItemDecisionEvent(
                FreeItemsDecision.Declined(
                    selectedFreeItems = getSelectedFreeItems.getAvailableFreeItems(state.value),
                    offerId = getFreeItemOfferId.getText(state.value)
                )
            )
        )
    }

    private fun loadFreeItem(event: FreeItemEvent.LoadFreeItem) {
        // The first-selection result is mapped straight into UI state, replacing whatever state
        // was held before.
        mutableState.value = initFreeItem.selectFirst(event.domainFreeItem).run {
            mapToFreeItemUiState.toDisplayItem(this)
        }
    }

    /**
     * Ignores the selection unless the state holds multiple items. It keeps the old state when the
     * selector returns an empty list, and otherwise replaces only freeItems through copy.
     */
    private fun selectItem(event: FreeItemEvent.SelectFreeItem) {
        val state = mutableState.value
        if (state is FreeItemState.MultipleFreeItemsState) {
            val list = selectFreeItem.selectFreeItem(state.freeItems, event.freeItem)
            if (list.isNotEmpty()) {
                mutableState.value = state.copy(freeItems = list)
            }
        }
    }

    fun onEvent(event: FreeItemEvent) {
        when (event) {
            is FreeItemEvent.LoadFreeItem -> loadFreeItem(event)
            is FreeItemEvent.SelectFreeItem -> selectItem(event)
            is FreeItemEvent.NavigateToItemOptions -> navigateToItemOptions(event)
            is FreeItemEvent.NavigateToBasket -> navigateToBasket(event.menuViewModel)
        }
    }
}
