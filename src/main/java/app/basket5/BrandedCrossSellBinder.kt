/*
 * Binds a branded cross-sell carousel: a title, falling back to the constructor value when none is
 * given, then the items with their click listener, then hides the view if it is flagged hidden.
 * The bound listener receives the items after binding, even when the view was hidden.
 */
package app.basket5

import app.schedule.CrossSellInCarousel
import app.schedule.DomainCrossSellItem
import menu.display.DisplayBrandedCrossSell

internal class BrandedCrossSellBinder(private val defaultBrandedCrossSellTitle: String) {

    fun bindCrossSell(displayCrossSell: DisplayBrandedCrossSell,
                      view: CrossSellFeatureView,
                      brandedCrossSellClickListener: (CrossSellInCarousel) -> Unit,
                      brandedCrossSellBoundListener: (List<DomainCrossSellItem>) -> Unit) {

        view.setTitle(displayCrossSell.title ?: defaultBrandedCrossSellTitle)

        view.showItems(displayCrossSell.items, brandedCrossSellClickListener)

        if (displayCrossSell.hidden) {
            view.hide()
        }

        brandedCrossSellBoundListener(displayCrossSell.items)
    }
}
