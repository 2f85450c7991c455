/*
 * Yields the state's offer id, or an empty string when none exists.
 */
package freeitems

import menu.display.FreeItemState

class OptionalTextExtractor{

    fun getText(state: FreeItemState?): String{
        return state?.offerId ?: ""
    }
}
