/*
 * Binds one selectable modifier option row for the ModifierSingleView interface. It resolves the
 * name, price, selection marker and two divider views once, then changes their visibility, text
 * and style on the presenter's calls. Divider swapping and price handling follow the same pattern
 * as the editable basket row, while showOptionsOpen and showOptionsHidden toggle only the
 * selection marker. Row clicks pass on the DisplayItem captured at bind time.
 */
package app.menu.viewholder

import android.view.View
import android.widget.TextView
import basket.view.ModifierSingleView
import com.renvalio.menu.R
import menu.display.DisplayItem

class ModifierViewHolder(itemView: View) : ItemViewHolder2(itemView), ModifierSingleView {
    private val name: TextView = itemView.findViewById(R.id.modifier)
    private val price: TextView = itemView.findViewById(R.id.price)
    private val selectedView: View = itemView.findViewById(R.id.selected)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val errorDivider: View = itemView.findViewById(R.id.errorDivider)

    /**
     * showSelected and showUnselected set the two dividers to opposite states, leaving exactly one
     * of them visible.
     */
    override fun showSelected() {
        errorDivider.visibility = View.VISIBLE
        divider.visibility = View.GONE
    }

    override fun showUnselected() {
        errorDivider.visibility = View.GONE
        divider.visibility = View.VISIBLE
    }

    override fun hidePriceBlock() {
        price.visibility = View.GONE
    }

    override fun showDiscount(price: String) {
        this.price.setMinusPrice(price)
    }

    override fun showSurcharge(price: String) {
        this.price.setPlusPrice(price)
    }

    /**
     * Reuses the price view for the unavailable string in regular primary-coloured text, replacing
     * any price text it showed.
     */
    override fun showSoldOut() {
        price.apply {
            visibility = View.VISIBLE
            text = itemView.context.resources.getString(R.string.item_offline_unavailable)
            setTextStyle(TextStyle2.REGULAR)
            setTextColorAttr(android.R.attr.textColorPrimary)
        }
    }

    /**
     * setOnClickListener replaces the previous listener, so after a rebind only the new item
     * reaches clickListener.
     */
    override fun setRowClickListener(item: DisplayItem, clickListener: (DisplayItem) -> Unit) {
        itemView.setOnClickListener { clickListener.invoke(item) }
    }

    /**
     * A null name leaves the label empty; selected labels use bold text with the positive support
     * colour attribute, and other labels use regular text with the primary text colour.
     */
    override fun setLabel(name: String?, isSelected: Boolean) {
        this.name.text = name

        if (isSelected) {
            this.name.setTextStyle(TextStyle2.BOLD)
            this.name.setTextColorAttr(com.privomex.style.R.attr.jetSupportPositive)
        } else if (!isSelected) {
            this.name.setTextStyle(TextStyle2.REGULAR)
            this.name.setTextColorAttr(android.R.attr.textColorPrimary)
        }
    }

    override fun showIncreased() {
        price.show()
        price.setTextStyle(TextStyle2.BOLD)
        price.setTextColorAttr(com.privomex.style.R.attr.jetSupportPositive)
    }

    override fun showDecreased() {
        price.show()
        price.setTextStyle(TextStyle2.REGULAR)
        price.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    /**
     * Only the marker's visibility changes here; the label style is handled separately by
     * setLabel.
     */
    override fun showOptionsOpen() {
        selectedView.visibility = View.VISIBLE
    }

    override fun showOptionsHidden() {
        selectedView.visibility = View.GONE
    }
}
