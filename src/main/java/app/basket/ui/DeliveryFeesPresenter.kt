/*
 * Turns delivery fee bands into view calls. Bands are sorted by minimum amount, and each fee is
 * formatted or replaced by the free-delivery text. Each band then picks one of the three
 * DeliveryFeeView rows from its position and the next band's minimum.
 */
package app.basket.ui

import android.content.Context
import com.renvalio.menu.R
import com.renvalio.menu.model.DisplayDeliveryFeeBand
import money.MoneyFormatter

class DeliveryFeesPresenter(
    private val view: DeliveryFeeView,
    private val context: Context,
    private val moneyFormatter: MoneyFormatter
) {

    /**
     * sortedWith is stable, so bands with equal minimums keep their input order.
     */
    class BandComparator : Comparator<DisplayDeliveryFeeBand> {
        override fun compare(o1: DisplayDeliveryFeeBand, o2: DisplayDeliveryFeeBand): Int =
            compareValues(o1.minimumAmount, o2.minimumAmount)
    }

    private fun showFeeBand(
        formattedFee: String,
        minFreeDeliveryAmount: Double,
        displayDeliveryFees: List<DisplayDeliveryFeeBand>,
        currentIndex: Int
    ) {
        val lastIndex = displayDeliveryFees.size == currentIndex + 1
        val firstIndex = currentIndex == 0
        val nextIndex = currentIndex + 1
        // The last band has no successor, so its next amount is 0.0, which rules out the first two
        // rows.
        val nextAmount = if (nextIndex < displayDeliveryFees.size) {
            displayDeliveryFees[nextIndex].minimumAmount
        } else {
            0.0
        }
        val hasFreeDeliveryAllocated = firstIndex && displayDeliveryFees.size > 1 && nextAmount > 0.0
        val shouldShowStrikethrough = !firstIndex && nextAmount > 0.0 && displayDeliveryFees.size > 1
        val showFeeOnly = lastIndex && minFreeDeliveryAmount > 0.0
        val formatMoney = moneyFormatter.formatMoney(minFreeDeliveryAmount, true, true)
        val formatMoney1 = moneyFormatter.formatMoney(nextAmount, true, true)

        // Example: sorted minimums 0, 10 and 20 give showFreeDelivery for index 0,
        // showStrikethroughFee for index 1 and showFeeOnly for index 2; a single band with minimum
        // 0 shows nothing.
        if (hasFreeDeliveryAllocated) {
            view.showFreeDelivery(formatMoney1, formattedFee)
        } else if (shouldShowStrikethrough) {
            view.showStrikethroughFee(formatMoney, formatMoney1, formattedFee)
        } else if (showFeeOnly) {
            view.showFeeOnly(formatMoney, formattedFee)
        }
    }

    fun showDeliveryFees(
        displayDeliveryFees: List<DisplayDeliveryFeeBand>
    ) {
        val sortedBands = displayDeliveryFees.sortedWith(BandComparator())
        sortedBands.forEachIndexed { index, band ->
            val formattedFee = if (band.fee > 0.0)
                moneyFormatter.formatMoney(band.fee, true, true)
            else context.getString(R.string.delivery_fees_info_dialog_free)
            showFeeBand(formattedFee, band.minimumAmount, sortedBands, index)
        }
    }
}
