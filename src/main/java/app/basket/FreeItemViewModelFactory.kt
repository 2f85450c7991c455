/*
 * Builds a FreeItemViewModel for a given SavedStateHandle, passing on the five collaborators it
 * was constructed with unchanged. Every created view model therefore shares those instances while
 * getting its own saved state.
 */
package app.basket

import androidx.lifecycle.SavedStateHandle
import freeitem.DisplayFreeItemMapper
import freeitems.FirstFreeItemSelector
import freeitems.FreeItemSelector
import freeitems.FreeItemsExtractor
import freeitems.OptionalTextExtractor
import app.viewmodel.ViewModelCreator

class FreeItemViewModelFactory(
        private val initFreeItem: FirstFreeItemSelector,
        private val selectFreeItem: FreeItemSelector,
        private val getSelectedFreeItems: FreeItemsExtractor,
        private val mapToFreeItemUiState: DisplayFreeItemMapper,
        private val getFreeItemOfferId: OptionalTextExtractor
) : ViewModelCreator<FreeItemViewModel> {

    override fun create(savedStateHandle: SavedStateHandle) =
            FreeItemViewModel(
                savedStateHandle,
                initFreeItem,
                selectFreeItem,
                getSelectedFreeItems,
                mapToFreeItemUiState,
                getFreeItemOfferId
            )
}
