/*
 * Renders a basket summary as a two-column receipt grid, where each row is a label cell that fills
 * horizontally and a value cell aligned to the end. showBasketSummary clears the grid, then walks
 * products and afterwards deals, adding one top-level row per entry. When the quantity exceeds one
 * it also adds a quantity-times-unit-price row. Modifiers and deal products get indented rows, and
 * modifiers of deal products are indented further.
 */
package app.receipt

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.basket6.BasketSummary
import app.basket6.Deal2 as Deal
import app.basket6.BasketProduct
import com.privomex.style.R
import money.MoneyFormatter
import theme.resolveAttr

internal class BasketReceiptView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    init {
        // Two columns pair each label with its value, so every row must add exactly two children
        // or all later rows shift by a cell.
        columnCount = 2
    }

    /**
     * startMargin indents only the label, and verticalPadding pads only the label, defaulting to
     * zero. A null value leaves the second cell empty, but that cell still fills the column.
     */
    private fun addReceiptRow(
        label: String,
        value: String?,
        startMargin: Int,
        verticalPadding: Int = defaultMargin
    ) {
        val labelParams = LayoutParams().apply {
            setGravity(Gravity.FILL_HORIZONTAL)
            marginStart = startMargin
        }
        val labelText = getTextView().apply {
            text = label
            setPadding(0, verticalPadding, 0, verticalPadding)
            // Top-level rows (no indent) use the link colour
            if (startMargin == noIndent) {
                setTextColor(
                    ContextCompat.getColor(
                        this@BasketReceiptView.context,
                        this@BasketReceiptView.context.resolveAttr(R.attr.jetContentLink)
                    )
                )
            }
        }

        val priceParams = LayoutParams().apply {
            setGravity(Gravity.END)
        }
        val priceText = getTextView().apply {
            text = value
        }

        // The label must be added before the price so that it lands in the first column.
        addView(labelText, labelParams)
        addView(priceText, priceParams)
    }

    /**
     * Shows the per-unit price of a deal. For example, quantity 3 with totalPrice 900 gives "3x "
     * followed by the formatted 300.
     */
    private fun addGroupRow(deal: Deal, moneyFormatter: MoneyFormatter, margin: Int) {
        val dealText =
            "${deal.quantity}$itemPrefix${moneyFormatter.format(deal.totalPrice / deal.quantity, true)}"
        addReceiptRow(dealText, null, margin)
    }

    /**
     * Builds the same per-unit row for a product. showBasketSummary calls it only when quantity
     * exceeds one, so the division never sees zero from that caller.
     */
    private fun addItemRow(product: BasketProduct, moneyFormatter: MoneyFormatter, margin: Int) {
        val itemText =
            "${product.quantity}$itemPrefix${moneyFormatter.format(product.totalPrice / product.quantity, true)}"
        addReceiptRow(itemText, null, margin)
    }

    /**
     * attachToRoot is false so that addReceiptRow can attach the view itself with its own
     * LayoutParams.
     */
    private fun getTextView(): TextView {
        return LayoutInflater.from(context)
            .inflate(
                com.renvalio.checkout.ui.R.layout.item_native_pay_receipt_line,
                this,
                false
            ) as TextView
    }

    fun showBasketSummary(basketSummary: BasketSummary, moneyFormatter: MoneyFormatter) {
        // Clearing first lets the method run again without duplicating rows.
        removeAllViews()

        // grid_16 indents unit-price rows, product modifiers and deal products, and grid_24
        // indents modifiers nested inside a deal product.
        val modifierMargin = resources.getDimensionPixelSize(R.dimen.grid_16)
        val dealProductMargin = resources.getDimensionPixelSize(R.dimen.grid_24)
        val separationBetweenItems = resources.getDimensionPixelSize(R.dimen.grid_2)

        for (item in basketSummary.products) {
            addReceiptRow(
                item.name,
                moneyFormatter.format(item.totalPrice, true),
                noIndent,
                separationBetweenItems
            )
            if (item.quantity > 1) {
                addItemRow(
                    item,
                    moneyFormatter,
                    modifierMargin
                )
            }
            // A null or empty modifierGroups list adds no rows.
            item.modifierGroups?.takeIf { it.isNotEmpty() }?.forEach { modifierGroup ->
                modifierGroup.modifierList.forEach { modifier ->
                    addReceiptRow(
                        modifier.displayName,
                        moneyFormatter.format(modifier.totalAmount, true),
                        modifierMargin,
                        separationBetweenItems
                    )
                }
            }
        }

        for (deal in basketSummary.deals) {
            addReceiptRow(
                deal.name,
                moneyFormatter.format(deal.totalPrice, true),
                noIndent,
                separationBetweenItems
            )
            if (deal.quantity > 1) {
                addGroupRow(
                    deal,
                    moneyFormatter,
                    modifierMargin
                )
            }

            // dealGroups is not nullable here, unlike modifierGroups, so only the empty check
            // applies.
            deal.dealGroups.takeIf { it.isNotEmpty() }?.forEach { dealGroup ->
                dealGroup.dealProducts.forEach { dealProduct ->
                    addReceiptRow(
                        dealProduct.name,
                        moneyFormatter.format(dealProduct.totalPrice, true),
                        modifierMargin,
                        separationBetweenItems
                    )
                    dealProduct.modifierGroups?.takeIf { it.isNotEmpty() }?.forEach { modifierGroup ->
                        modifierGroup.modifierList.forEach { modifier ->
                            addReceiptRow(
                                modifier.displayName,
                                moneyFormatter.format(modifier.totalAmount, true),
                                dealProductMargin,
                                separationBetweenItems
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val noIndent = 0
        private const val defaultMargin = 0
        private const val itemPrefix = "x "
    }
}
