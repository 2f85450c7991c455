/*
 * Fills a variation group header from numberOfChoices, quantity, isComplete and showErrorPrompt.
 * bind sets the title from headerText and styles the selection state. It then picks either the
 * error-prompt layout or the required and price layout. It mirrors ModifierHeaderBinder but reads
 * numberOfChoices in place of min and max choices.
 */
package basket.view

import android.content.Context
import com.renvalio.menu.R
import menu.display.DisplayItem
import money.MoneyFormatter

class VariationHeaderBinder(private val moneyFormatter: MoneyFormatter, private val context: Context) {

    /**
     * Unlike the modifier header, a non-empty name wins over the auto-selected text. With no name
     * and numberOfChoices 0 or below, the title is empty.
     */
    private fun headerText(data: DisplayItem.VariationHeader): String {
        if (data.name.isNotEmpty()) {
            return data.name
        } else if (data.isAutoSelected) {
            return context.getString(R.string.complex_item_header_auto_selected)
        } else if (data.numberOfChoices == 1) {
            return context.getString(R.string.complex_item_variation_or_modifier_header_one)
        } else if (data.numberOfChoices > 1) {
            return context.getString(R.string.complex_item_variation_or_modifier_header_mandatory_multiple, numberAsText(data.numberOfChoices))
        } else {
            return ""
        }
    }

    // Spells the number out from the resource array, falling back to digits when out of range.
    private fun numberAsText(value: Int): String {
        val textArray = context.resources.getStringArray(R.array.numbers_as_text)
        val index = value - 1

        return if (index >= 0 && index < textArray.size) textArray[index] else value.toString()
    }

    /**
     * For example, numberOfChoices 3 and quantity 1 gives 2 remaining.
     */
    private fun remainingChoices(data: DisplayItem.VariationHeader): Int = data.numberOfChoices - data.quantity

    /**
     * Only reached for non-zero prices, so negatives become a discount of their absolute value.
     */
    private fun bindPriceDelta(price: Double, view: VariationHeaderView) {
        if (price > 0) {
            view.showSurcharge(moneyFormatter.format(price, true))
        } else {
            view.showDiscount(moneyFormatter.format(Math.abs(price), true))
        }
    }

    fun bind(data: DisplayItem.VariationHeader, view: VariationHeaderView) {
        view.apply {
            setName(headerText(data))

            // A complete group is styled optional with its controls hidden. An incomplete group
            // with exactly one choice is styled single mandatory; otherwise the remaining choices
            // are shown.
            if (data.isComplete) {
                showOptional()
                hideControls()
            } else {
                if (data.numberOfChoices == 1) {
                    showSingleMandatory()
                    hideControls()
                } else {
                    showRemainingChoices(remainingChoices(data))
                    if (data.quantity == 0) {
                        showFullSelection()
                    } else {
                        showPartialSelection()
                    }
                }
            }

            if (data.showErrorPrompt) {
                enableQuantity()
                hideStepper()
                hidePrice()
            } else {
                disableQuantity()

                // Required styling replaces the stepper only when the group is complete.
                if (data.isComplete) {
                    showRequired()
                } else {
                    hideStepper()
                }

                if (data.price == 0.0) {
                    hidePrice()
                } else {
                    bindPriceDelta(data.price, this)
                    showPrice()
                }
            }
        }
    }
}
