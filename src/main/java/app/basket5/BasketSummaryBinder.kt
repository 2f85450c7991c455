/*
 * Fills a BasketSummaryView from a DisplayBasketSummary and logs offer tracking events along the
 * way. Total, service fee and delivery fee are formatted first. Three when blocks then run in
 * order: restaurant discount or placeholder, category offer discount or disclaimer, and one status
 * branch chosen by priority. Because later blocks call show and hide methods after earlier ones,
 * the final visible state depends on this order. Adjustment values go through the injected
 * Dispatcher, with MoneyFormatter supplying the money text.
 */
package app.basket5

import android.content.Context
import app.analytics4.EventConsumer
import app.basket6.Adjustment
import app.menu.tracking.MenuTrackingEvents
import app.money.Dispatcher
import money.MoneyFormatter
import app.offers.OfferValueType
import app.basket6.Offer
import com.renvalio.menu.R
import com.renvalio.menu.domain.model.ServiceType
import menu.display.DisplayBasketSummary

internal class BasketSummaryBinder(private val moneyFormatter: MoneyFormatter,
                          private val basketSummaryFormatter: BasketSpanFormatter,
                          private val eventLogger: EventConsumer,
                          private val formatAdjustmentValue: Dispatcher) {

    fun bindSummary(context: Context,
                    view: BasketSummaryView,
                    displaySummary: DisplayBasketSummary) {

        view.setTotalPrice(
                moneyFormatter.format(displaySummary.total, true))

        view.setServiceFee(
                moneyFormatter.format(displaySummary.serviceFee, true))

        view.setDeliveryFee(
                moneyFormatter.format(displaySummary.deliveryFee, true))

        // The second case is the negation of the first, so exactly one runs. A restaurant offer
        // with a discount of 0.0 logs the not-reached event.
        when {
            hasDiscount(displaySummary) -> {
                eventLogger.handle(MenuTrackingEvents.viewOfferValueReached())
                bindDiscount(context, view, displaySummary)
            }
            hasDiscount(displaySummary).not() -> {
                if (displaySummary.restaurantOffer != null) {
                    eventLogger.handle(MenuTrackingEvents.viewOfferValueNotReached())
                }
                view.showAdjustmentsPlaceholder()
            }
        }

        when {
            // Any non-empty categoryOffers list takes the first case, which logs the reached event
            // and binds the summed discount; otherwise the disclaimer is shown.
            hasAppliedItems(displaySummary) -> {
                eventLogger.handle(MenuTrackingEvents.viewOfferValueReached())
                bindOfferDiscount(context, view, displaySummary)
            }
            hasAppliedItems(displaySummary).not() -> {
                if (displaySummary.categoryOffers.isNotEmpty()) {
                    eventLogger.handle(MenuTrackingEvents.viewOfferValueNotReached())
                }
                view.showDisclaimer()
            }
        }

        when {
            // Only the first matching case runs. A shortfall above 0.0 wins over requiresMeal,
            // which wins over a present offer; the fallback binds only the fulfilment line.
            hasMinimumOrderShortfall(displaySummary) ->
                bindMinimumOrder(context, view, displaySummary)
            displaySummary.requiresMeal -> {
                eventLogger.handle(MenuTrackingEvents.viewRequiresMealItem())
                bindRequiresMeal(context, view)
            }
            hasOffer(displaySummary) -> {
                bindFulfilmentLine(view, displaySummary)
                // hasOffer has just checked that offer is non-null, which is why the !! does not
                // throw here.
                bindOfferLine(context, view, displaySummary.offer!!)
            }
            else -> {
                bindFulfilmentLine(view, displaySummary)
                view.hideLoading()
            }
        }
    }

    private fun hasOffer(summary: DisplayBasketSummary) =
            summary.offer != null

    private fun hasMinimumOrderShortfall(summary: DisplayBasketSummary) =
            summary.minimumOrderShortfall > 0.0

    /**
     * A present restaurant offer whose discountApplied is 0.0 counts as no discount.
     */
    private fun hasDiscount(summary: DisplayBasketSummary) =
            summary.restaurantOffer != null && summary.restaurantOffer.discountApplied > 0.0

    private fun hasAppliedItems(summary: DisplayBasketSummary) =
            summary.categoryOffers.isNotEmpty()

    /**
     * Shows the spend-more message with the shortfall amount in bold in the default content
     * colour, then hides the total and shows the banner.
     */
    private fun bindMinimumOrder(context: Context, view: BasketSummaryView,
                                 displaySummary: DisplayBasketSummary) {
        view.hideLoading()
        view.setDisclaimerText(basketSummaryFormatter
                .formatSpendMore(
                        context,
                        moneyFormatter,
                        com.privomex.style.R.attr.jetContentDefault,
                        R.string.basket_mov_spend_more_for_delivery,
                        displaySummary.minimumOrderShortfall,
                        true))
        view.showLoading()
        view.hideTotal()
        view.showBanner()
    }

    /**
     * Delivery hides the disclaimer, while collection and dine-in call showLoading instead.
     * Adjustments are hidden first and shown again by bindAppliedItems only if there are any.
     */
    private fun bindFulfilmentLine(view: BasketSummaryView, displaySummary: DisplayBasketSummary) {
        view.hideBanner()
        when (displaySummary.serviceType) {
            ServiceType.DELIVERY -> view.hideDisclaimer()
            ServiceType.COLLECTION, ServiceType.DINE_IN -> view.showLoading()
        }
        view.hideAdjustments()
        bindAppliedItems(displaySummary, view)
    }

    private fun bindAppliedItems(displaySummary: DisplayBasketSummary, view: BasketSummaryView) {
        val adjustments = displaySummary.adjustments.map {
            BasketSummaryView.AdjustmentText(it.name, formatAdjustment(it))
        }
        if (adjustments.isNotEmpty()) {
            view.showAdjustments(adjustments)
        } else {
            // An empty adjustment list hides the total; the adjustment section was already hidden
            // by bindFulfilmentLine.
            view.hideTotal()
        }
    }

    private fun formatAdjustment(adjustment: Adjustment): String {
        // Passes the raw adjustment value and a money-formatting lambda to the Dispatcher; its
        // returned string is the text shown for the adjustment.
        return formatAdjustmentValue.format(adjustment.adjustmentValue) { moneyFormatter.format(it, true) }
    }

    private fun bindOfferLine(context: Context, view: BasketSummaryView, offer: Offer) {
        // A non-blank spend description is shown verbatim first. Otherwise a percent offer builds
        // text from its values, and any other offer only calls hideLoading.
        when {
            !offer.toSpendDescription.isNullOrBlank() ->
                view.setSubtotal(offer.toSpendDescription)
            offer.offerType == OfferValueType.PERCENT.title ->
                view.setSubtotal(formatOfferText(context, offer.discountValue, offer.qualifyingValue))
            else -> view.hideLoading()
        }
    }

    /**
     * toInt truncates the percentage, so a discountValue of 12.5 with a qualifyingValue of 20.0
     * passes "12" and the formatted 20.0 as arguments.
     */
    private fun formatOfferText(context: Context, discountValue: Double, qualifyingValue: Double) =
            context.getString(R.string.basket_summary_offer,
                    discountValue.toInt().toString(),
                    moneyFormatter.format(qualifyingValue, true))

    private fun bindDiscount(context: Context,
                             view: BasketSummaryView,
                             displaySummary: DisplayBasketSummary) {
        // Reached only after hasDiscount confirmed restaurantOffer is present, which is why this
        // !! does not throw.
        val promo = displaySummary.restaurantOffer!!
        val discountType = context.getString(R.string.basket_summary_discount,
                promo.discountValue.toInt().toString())

        val discountValue = context.getString(R.string.basket_summary_applied_discount,
                moneyFormatter.format(promo.discountApplied, true))

        view.setTotalLine(discountType, discountValue)
    }

    private fun bindOfferDiscount(context: Context,
                                  view: BasketSummaryView,
                                  displaySummary: DisplayBasketSummary) {
        val discountType = context.getString(R.string.basket_summary_category_offer)

        val discountValue = context.getString(R.string.basket_summary_applied_discount,
                moneyFormatter.format(displaySummary.categoryOffers.sumByDouble {
                    it.discountValue
                }, true))

        view.setAdjustmentLine(discountType, discountValue)
    }

    /**
     * Shows the meal-required message in the default content colour, with the same hideLoading and
     * showLoading calls around it as bindMinimumOrder.
     */
    private fun bindRequiresMeal(context: Context, view: BasketSummaryView) {
        view.hideLoading()
        view.setDisclaimerText(basketSummaryFormatter
                .createColouredText(
                        context,
                        com.privomex.style.R.attr.jetContentDefault,
                        R.string.basket_requires_meal_item))
        view.showLoading()
    }
}
