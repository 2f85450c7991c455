/*
 * Records a free-item decision together with the basket id it applies to. Each call overwrites the
 * earlier pair, so only the latest basket's decision remains.
 */
package freeitems

import com.renvalio.menu.model.FreeItemsDecision.DecisionType
import freeitem.prefs.FreeItemStatePrefs
import freeitem.prefs.LastBasketIdPrefs

class FreeItemStateSaver(
    private val freeItemLastBasketIdStore: LastBasketIdPrefs,
    private val freeItemLastStateStore: FreeItemStatePrefs
) {

    fun saveState(basketId: String, state: DecisionType) {
        freeItemLastBasketIdStore.saveValue(basketId)
        freeItemLastStateStore.saveValue(state.name)
    }
}
