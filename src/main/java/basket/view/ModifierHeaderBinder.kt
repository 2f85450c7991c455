/*
 * Fills a modifier group header with its title text, selection-state styling, price delta and
 * subtitle. bind is the entry point. It first sets the name from headerText. Then bindHeaderState
 * picks a state from minChoices, maxChoices, quantity and isComplete, using the extensions in
 * VariationTypes.kt. Finally bind chooses between the error-prompt layout and the price and
 * stepper layout.
 */
package basket.view

import android.content.Context
import com.renvalio.menu.R
import menu.display.DisplayItem
import money.MoneyFormatter

class ModifierHeaderBinder(private val moneyFormatter: MoneyFormatter, private val context: Context) {

    private fun bindHeaderState(data: DisplayItem.ModifierHeader, view: ModifierHeaderView) {
        // A state is chosen here only when at least one choice is required and the group is
        // incomplete. With minChoices 1 and maxChoices above 1, neither inner branch matches and
        // no state method is called.
        if (data.hasChoices() && !data.isComplete) {
            if (data.isSingleMandatory()) {
                view.showSingleMandatory()
                view.hideControls()
            } else if (data.isMandatoryMultiple()) {
                view.showRemainingChoices(remainingChoices(data))

                // If nothing is picked yet, the full selection style is shown; if some items are
                // picked, the partial style is shown. For example, minChoices 3 and quantity 1
                // gives 2 remaining and the partial style.
                if (data.quantity == 0) {
                    view.showFullSelection()
                } else {
                    view.showPartialSelection()
                }
            }
        } else {
            if (data.hasNoChoices()) {
                view.showSingleOptional()
                view.hideControls()
            } else {
                view.showOptional()
                view.hideControls()
            }
        }
    }

    /**
     * Order matters: auto-selected text wins over a given name, and a non-empty name wins over
     * every generated text. The final branch returns an empty title.
     */
    private fun headerText(data: DisplayItem.ModifierHeader): String {
        if (data.isAutoSelected) {
            return context.getString(R.string.complex_item_header_auto_selected)
        } else if (data.name.isNotEmpty()) {
            return data.name
        } else if (data.isSingleMandatory()) {
            return context.getString(R.string.complex_item_variation_or_modifier_header_one)
        } else if (data.isOptionalSingle()) {
            return context.getString(R.string.complex_item_variation_or_modifier_header_one)
        } else if (data.isMandatoryMultiple()) {
            return context.getString(R.string.complex_item_variation_or_modifier_header_mandatory_multiple, numberAsText(data.minChoices))
        } else if (data.isOptionalMultiple()) {
            return context.getString(R.string.complex_item_modifier_header_optional_multiple)
        } else {
            return ""
        }
    }

    // Spells the number out from the resource array, falling back to digits when out of range.
    private fun numberAsText(value: Int): String {
        val textArray = context.resources.getStringArray(R.array.numbers_as_text)
        // Value 1 maps to index 0, the first entry of the array.
        val index = value - 1

        return if (index >= 0 && index < textArray.size) textArray[index] else value.toString()
    }

    /**
     * This can be zero or negative when quantity exceeds minChoices, because the result is not
     * clamped.
     */
    private fun remainingChoices(data: DisplayItem.ModifierHeader): Int = data.minChoices - data.quantity

    /**
     * Only called for non-zero prices, so the else branch handles negatives. For example, -1.5 is
     * formatted as 1.5 and shown as a discount.
     */
    private fun bindPriceDelta(price: Double, view: ModifierHeaderView) {
        if (price > 0) {
            view.showSurcharge(moneyFormatter.format(price, true))
        } else {
            view.showDiscount(moneyFormatter.format(Math.abs(price), true))
        }
    }

    fun bind(data: DisplayItem.ModifierHeader, view: ModifierHeaderView) {
        view.apply {
            setName(headerText(data))
            bindHeaderState(data, view)

            // The error-prompt path enables quantity and hides both price and stepper, whatever
            // the price is.
            if (data.showErrorPrompt) {
                enableQuantity()
                hidePrice()
                hideStepper()
            } else {
                disableQuantity()

                if (data.price == 0.0) {
                    hidePrice()
                } else {
                    bindPriceDelta(data.price, view)
                    showPrice()
                }

                // Max reached is shown only for a complete group that requires choices and has at
                // least one pick; otherwise the stepper is hidden.
                if (data.isComplete && data.quantity != 0 && !data.hasNoChoices()) {
                    showMaxReached()
                } else {
                    hideStepper()
                }
            }

            if (data.surtitle.isEmpty()) hideSubtitle() else showSubtitle(data.surtitle)
        }
    }
}
