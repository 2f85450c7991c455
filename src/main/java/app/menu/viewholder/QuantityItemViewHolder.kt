/*
 * Hosts a QuantityModifier widget inside a basket row and adapts QuantityModifierView calls to it:
 * the quantity is pushed into the widget, and the change and max-reached callbacks are registered
 * directly on it. The only layout change made in this class is the bottom padding of the
 * surrounding FrameLayout. Resources are passed into the constructor rather than read from
 * itemView.
 */
package app.menu.viewholder

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import basket.view.QuantityModifierView
import com.renvalio.menu.R
import com.renvalio.menu.ui.widget.QuantityModifier

class QuantityItemViewHolder(private val resources: Resources, itemView: View) : BaseViewHolder(itemView), QuantityModifierView {

    private val quantityModifierLayout: FrameLayout = itemView.findViewById(R.id.quantityModifierFrameLayout)
    private val quantityModifier: QuantityModifier = itemView.findViewById(R.id.quantityModifier)

    private fun setBottomPadding(bottomPadding: Int) {
        // Keeps the current left, top and right padding and replaces only the bottom.
        quantityModifierLayout.setPadding(
                quantityModifierLayout.paddingLeft,
                quantityModifierLayout.paddingTop,
                quantityModifierLayout.paddingRight,
                bottomPadding)
    }

    override fun showMaxQuantityReached() {
        // Nothing in this class restores the earlier bottom padding, so the larger value stays for
        // the life of the holder, including after it is reused.
        setBottomPadding(resources.getDimensionPixelSize(R.dimen.complex_item_selector_last_row_basket_bottom_padding))
    }

    override fun showQuantity(quantity: Int) {
        quantityModifier.quantity = quantity
    }

    override fun setQuantityChangedListener(quantityChangedListener: (Int) -> Unit) {
        // Both listeners are handed straight to the widget; QuantityModifier decides whether they
        // fire when showQuantity sets a value.
        quantityModifier.setOnQuantityChangedListener(quantityChangedListener)
    }
    override fun setMaxQuantityReachedListener(maxQuantityReachedListener: () -> Unit) {
        quantityModifier.setOnMaxQuantityReachedListener(maxQuantityReachedListener)
    }

}
