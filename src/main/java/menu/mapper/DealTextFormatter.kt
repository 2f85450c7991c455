/*
 * Builds one-line text for deal contents: an optional label, then each deal product joined by
 * bullets, each with its quantity, variation and modifiers.
 */
package menu.mapper

import app.basket6.DealGroup
import app.basket6.DealProduct
import app.basket6.ModifierGroup

class DealTextFormatter {

    fun formatDeals(label: String?, dealGroups: List<DealGroup>?): String {
        // With no label the result is only the products, or empty when there are none; with a
        // label but no groups the label alone is returned.
        val prefix = when {
            label.isNullOrEmpty() -> ""
            dealGroups.isNullOrEmpty() -> return label
            else -> "$label - "
        }

        val all = dealGroups
            ?.flatMap { it.products }
            ?.joinToString(" • ") { dealProduct -> formatDealProduct(dealProduct) }
            ?: ""

        return "$prefix$all"
    }

    private fun formatDealProduct(product: DealProduct): String {
        val name = buildString {
            val variation = product.variation
            when {
                variation.isNullOrEmpty() -> {
                    append(product.name)
                }

                else -> {
                    append(product.name)
                    append(" ")
                    append(variation)
                }
            }
        }

        // Quantity 1 shows just the name; any other value adds a prefix, so 2 of Fries with
        // variation Large gives "2 x Fries Large".
        val label = when (product.quantity) {
            1 -> name
            else -> buildString {
                append(product.quantity)
                append(" x ")
                append(name)
            }
        }

        val options = product.modifierGroups

        return when {
            options.isNullOrEmpty() -> label
            else -> appendOptions(label, options)
        }
    }

    /**
     * Public, and also used for each deal product; it follows the same label and empty-input rules
     * as formatDeals.
     */
    fun appendOptions(item: String?, groups: List<ModifierGroup>?): String {
        val prefix = when {
            item.isNullOrEmpty() -> ""
            groups.isNullOrEmpty() -> return item
            else -> "$item - "
        }

        // Modifiers are joined with the default ", " separator, e.g. "Burger - Cheese, 2 x Bacon".
        val modifierLabels = groups
            .orEmpty()
            .flatMap { group ->
                group.modifiers.map {
                    it.quantity to it.name
                }
            }
            .joinToString { if (it.first == 1) it.second else "${it.first} x ${it.second}" }

        return "$prefix$modifierLabels"
    }
}
