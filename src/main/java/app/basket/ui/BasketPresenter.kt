/*
 * Builds the row list and footer text for the offer details view from a display basket. showBasket
 * takes one of two routes. An empty basket triggers loading and tag calls. Otherwise it assembles
 * the basket items, the optional cross-sell rows and the summary into one list, flags the
 * penultimate cross-sell row as expanded, and picks one of three footer texts from the summary.
 * The footer helpers share the injected money formatter and span formatter. clearBasket and
 * showReorderProgress make the same two calls.
 */
package app.basket.ui

import android.content.Context
import app.basket5.BasketSpanFormatter
import app.menu.adapter.BasketItem
import com.privomex.style.R
import menu.display.DisplayBasket
import menu.display.DisplayBasketSummary
import menu.display.DisplayBrandedCrossSell
import menu.display.DisplayCrossSell
import money.MoneyFormatter

/**
 * Controls what is shown to the user in the view based in the basket state.
 */
class BasketPresenter
    constructor(
        private val moneyFormatter: MoneyFormatter,
        private val basketSummaryFormatter: BasketSpanFormatter,
    ) {
        fun showBasket(
            view: OfferDetailsView,
            context: Context,
            displayBasket: DisplayBasket,
            isModalMode: Boolean,
        ) {
            // Only modal mode touches the offer link here. Otherwise it is left as it was.
            if (isModalMode) {
                view.hideOfferLink()
            }
            // In the empty branch, showTags receives the same empty basketItems list, after
            // hideTags has already run.
            if (displayBasket.basketItems.isEmpty()) {
                view.showOffersLoading()
                view.hideTags()
                view.showExpandedOffers()
                view.showTags(displayBasket.basketItems)
            } else {
                // Row order is the basket items, then the cross-sell, then the branded cross-sell,
                // and finally the summary.
                val offersAndCrossSells = mutableListOf<BasketItem>()
                offersAndCrossSells.addAll(displayBasket.basketItems)
                // A cross-sell with no items is left out of the list entirely.
                displayBasket.crossSell?.let {
                    if (BasketPlacementUtils.isHeaderVisible(it)) {
                        offersAndCrossSells.add(it)
                    }
                }
                // Example: items [A, B] plus visible cross-sell C give [A, B, C]. A top-aligned
                // branded D is inserted at index size - 1, giving [A, B, D, C]. Without a visible
                // cross-sell, D is appended if it is top or bottom aligned, and dropped for any
                // other position.
                displayBasket.brandedCrossSell?.let {
                    if (BasketPlacementUtils.isHeaderVisible(displayBasket.crossSell) &&
                        BasketPlacementUtils.isTopAligned(it)
                    ) {
                        // Placed just before the visible cross-sell
                        offersAndCrossSells.add(offersAndCrossSells.size - 1, it)
                    } else if (BasketPlacementUtils.isTopAligned(it) ||
                        BasketPlacementUtils.isBottomAligned(it)
                    ) {
                        offersAndCrossSells.add(it)
                    }
                }
                // Runs before the summary is appended, so the last two rows it checks are still
                // cross-sell rows when both exist. With [A, B, D, C], D becomes expanded.
                markPenultimateItem(offersAndCrossSells)
                with(displayBasket.summary) {
                    offersAndCrossSells.add(this)
                }
                // showNoOffers is called even for this non-empty basket. The offer text is hidden
                // first and then set again by one of the three footer helpers below.
                view.showNoOffers()
                view.showOfferList(offersAndCrossSells)
                view.hideOfferText()
                with(displayBasket.summary) {
                    // The order of checks decides priority. A positive subtotal wins over
                    // requiresMeal, and a subtotal of 0.0 with requiresMeal false gives the
                    // complete text.
                    if (hasSubtotal(this)) {
                        showMovIncomplete(context, view, this)
                    } else if (requiresMeal) {
                        showRequiresMeal(context, view)
                    } else {
                        showMovComplete(context, view)
                    }
                }
            }
        }

        // The basket screen's name: the reorder-in-progress state.
        fun showReorderProgress(view: OfferDetailsView) = clearBasket(view)

        // Both calls are unconditional. The basket is not read.
        fun clearBasket(view: OfferDetailsView) {
            view.showOfferLink()
            view.hideTags()
        }

        @Suppress("MoveVariableDeclarationIntoWhen")
        private fun markPenultimateItem(offersAndCrossSells: MutableList<BasketItem>) {
            // The check compares exact runtime classes, so a subclass of either cross-sell type
            // does not count as a cross-sell row here.
            val crossSellObjects: Set<Class<*>> = setOf(DisplayCrossSell::class.java, DisplayBrandedCrossSell::class.java)
            // The size > 1 guard makes sure index size - 2 exists. Both the last and the
            // penultimate rows must be cross-sell classes.
            if (offersAndCrossSells.size > 1 &&
                crossSellObjects.contains(offersAndCrossSells.last().javaClass) &&
                crossSellObjects.contains(offersAndCrossSells[offersAndCrossSells.size - 2].javaClass)
            ) {
                val result =
                    when (val penultimateItem = offersAndCrossSells[offersAndCrossSells.size - 2]) {
                        is DisplayCrossSell -> penultimateItem.copy(isExpanded = true)
                        is DisplayBrandedCrossSell -> penultimateItem.copy(isExpanded = true)
                        else -> throw IllegalArgumentException("Unexpected type: $penultimateItem")
                    }
                // The expanded copy replaces the row in place, so the list order is unchanged.
                offersAndCrossSells[offersAndCrossSells.size - 2] = result
            }
        }

        private fun showMovIncomplete(
            context: Context,
            view: OfferDetailsView,
            summary: DisplayBasketSummary,
        ) {
            // Shows the spend-more text with the subtotal amount, not bold, in the default content
            // colour, then shows the footnote.
            view.showOfferText(
                basketSummaryFormatter.formatSpendMore(
                    context,
                    moneyFormatter,
                    R.attr.jetContentDefault,
                    com.renvalio.menu.R.string.basket_mov_toolbar_subtitle_incomplete,
                    summary.subtotal,
                    boldAmount = false,
                ),
            )
            view.showFootnote()
        }

        private fun showRequiresMeal(
            context: Context,
            view: OfferDetailsView,
        ) {
            // Shows the meal-required text in the default colour with no amount, and the footnote
            // follows.
            view.showOfferText(
                basketSummaryFormatter.createColouredText(
                    context,
                    R.attr.jetContentDefault,
                    com.renvalio.menu.R.string.basket_requires_meal_item,
                ),
            )
            view.showFootnote()
        }

        private fun showMovComplete(
            context: Context,
            view: OfferDetailsView,
        ) {
            // Uses the positive colour and passes no amount. Only this branch hides the offers
            // loading state, and it does not call showFootnote.
            view.showOfferText(
                basketSummaryFormatter.formatSpendMore(
                    context,
                    moneyFormatter,
                    R.attr.jetContentPositive,
                    com.renvalio.menu.R.string.basket_mov_toolbar_subtitle_complete,
                ),
            )
            view.hideOffersLoading()
        }

        // Strictly greater than zero, so a subtotal of 0.0 or below counts as none.
        private fun hasSubtotal(summary: DisplayBasketSummary) = summary.subtotal > 0.0
    }
