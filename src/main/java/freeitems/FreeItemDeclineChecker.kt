/*
 * Reports whether the stored decision is DECLINED for exactly this basket id. It reads the same
 * two preference stores that FreeItemStateSaver writes.
 */
package freeitems

import com.renvalio.menu.model.FreeItemsDecision.DecisionType
import freeitem.prefs.FreeItemStatePrefs
import freeitem.prefs.LastBasketIdPrefs

class FreeItemDeclineChecker(
    private val freeItemLastBasketIdStore: LastBasketIdPrefs,
    private val freeItemLastStateStore: FreeItemStatePrefs
) {

    fun isDeclined(basketId: String): Boolean =
        freeItemLastBasketIdStore.readValue("") == basketId && freeItemLastStateStore.readValue("") == DecisionType.DECLINED.name
}
