/*
 * Holds optional algorithm and branded cross-sells together with a basket sheet position.
 */
package app.schedule

import app.menu.basket.BasketSheetState

data class DomainCrossSells(
        val algorithmCrossSell: DomainCrossSell?,
        val brandedCrossSell: DomainCrossSell?,
        val gravity: BasketSheetState.Position
) {

    companion object {
        /**
         * Shared value for no cross-sells, with both sets null and the position GONE.
         */
        val EMPTY = DomainCrossSells(null, null, BasketSheetState.Position.GONE)
    }

}
