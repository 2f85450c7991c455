/*
 * Answers null-tolerant placement questions about cross-sell data for BasketPresenter. A null
 * argument makes every check return false.
 */
package app.basket.ui

import app.menu.basket.BasketSheetState
import menu.display.DisplayBrandedCrossSell
import menu.display.DisplayCrossSell

internal object BasketPlacementUtils {
    fun isHeaderVisible(crossSell: DisplayCrossSell?): Boolean = crossSell.hasHeaderItems()

    fun isTopAligned(brandedCrossSell: DisplayBrandedCrossSell?): Boolean = brandedCrossSell.isTopFooter()

    fun isBottomAligned(brandedCrossSell: DisplayBrandedCrossSell?): Boolean = brandedCrossSell.isBottomFooter()

    /**
     * True only when the cross-sell is non-null and its items list is non-null and non-empty.
     */
    private fun DisplayCrossSell?.hasHeaderItems(): Boolean = this?.items?.isNotEmpty() ?: false

    /**
     * With a null receiver the safe call yields null, which never equals TOP or BOTTOM. A branded
     * cross-sell with any other position is neither top nor bottom aligned.
     */
    private fun DisplayBrandedCrossSell?.isTopFooter(): Boolean = this?.position == BasketSheetState.Position.TOP

    private fun DisplayBrandedCrossSell?.isBottomFooter(): Boolean = this?.position == BasketSheetState.Position.BOTTOM
}
