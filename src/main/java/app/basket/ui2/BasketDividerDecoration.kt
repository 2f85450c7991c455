/*
 * Draws list dividers between basket rows using a themed layer-list drawable. No divider space is
 * given to the last two adapter positions or to cross-sell rows whose shouldDisplay() is true. Row
 * data is read from the adapter's currentItems when the adapter is a BasketAdapter.
 */
package app.basket.ui2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.menu.adapter.BasketAdapter
import app.menu.adapter.BasketItem
import resources.compat.ColorResolver
import com.renvalio.menu.R
import menu.display.DisplayBrandedCrossSell
import menu.display.DisplayCrossSell

internal class BasketDividerDecoration(
        context: Context?,
        orientation: Int
) : DividerItemDecoration(context, orientation) {
    /**
     * With a null context the superclass's default divider drawable stays in place. `divider!!`
     * throws if the drawable cannot be resolved.
     */
    init {
        context?.resources?.let {
            val divider = ColorResolver.getDrawable(it,
                    R.drawable.basket_divider_layer_list, context.theme)
            setDrawable(divider!!)
        }
    }

    // Cross-sell items that are shown get no divider
    private fun shouldSkipDivider(items: List<BasketItem>?, position: Int): Boolean {
        // Skips NO_POSITION (-1) and any position past the end of currentItems, so a list shorter
        // than itemCount never indexes out of range.
        if (items != null && position != RecyclerView.NO_POSITION && position <= items.size - 1) {
            val item = items[position]
            if (item is DisplayCrossSell && item.shouldDisplay()) {
                return true
            } else if (item is DisplayBrandedCrossSell && item.shouldDisplay()) {
                return true
            }
        }
        return false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemAdapterPosition = parent.getChildAdapterPosition(view)
        // Null when the adapter is not a BasketAdapter. In that case only the last-two rule
        // applies.
        val items: List<BasketItem>? = (parent.adapter as? BasketAdapter)?.currentItems

        // The last two items never get a divider
        if (itemAdapterPosition != parent.adapter!!.itemCount - 1 && itemAdapterPosition != parent.adapter!!.itemCount - 2 && !shouldSkipDivider(items, itemAdapterPosition)) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            outRect.setEmpty()
        }
    }
}
