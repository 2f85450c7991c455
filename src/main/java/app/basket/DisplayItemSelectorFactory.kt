/*
 * Builds DisplayItemSelectorViewModel instances through the ViewModelCreator contract. The six
 * collaborators passed to the constructor are shared by every view model it creates, while the
 * SavedStateHandle is supplied anew on each create call.
 */
package app.basket

import androidx.lifecycle.SavedStateHandle
import app.analytics4.EventConsumer
import app.menu.DisplayItemMapper
import menu.mapper.DisplayItemButtonMapper
import menu.mapper.DisplayItemMapper2
import menu.mapper.SelectionRules
import app.viewmodel.ViewModelCreator

internal class DisplayItemSelectorFactory(
    private val selectorMapper: DisplayItemMapper2,
    private val itemStateHandler: SelectionQuantityUpdater,
    private val basketChangesMapper: DisplayItemMapper,
    private val buttonMapper: DisplayItemButtonMapper,
    private val qualifiedResolver: SelectionRules,
    private val eventLogger: EventConsumer
) : ViewModelCreator<DisplayItemSelectorViewModel> {

    /**
     * Each call returns a new view model. The handle is passed first and the collaborators follow
     * in constructor order.
     */
    override fun create(savedStateHandle: SavedStateHandle): DisplayItemSelectorViewModel {
        return DisplayItemSelectorViewModel(savedStateHandle,
            selectorMapper, itemStateHandler, basketChangesMapper, buttonMapper,
            qualifiedResolver, eventLogger)
    }
}
