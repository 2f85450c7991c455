/*
 * Binds one editable basket line. The holder looks up its name, price, quantity, delete button and
 * two divider views once, at construction, and then toggles them in response to
 * ModifierMultipleView calls from a presenter. Selection shows in two places: the divider pair
 * swapped by showSelected and showUnselected, and the label style applied in setLabel. Both calls
 * are needed for a consistent row. The click and delete listeners capture the DisplayItem passed
 * at bind time, so they must be set again whenever the holder is rebound to a different item.
 */
package app.menu.viewholder

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import basket.view.ModifierMultipleView
import com.renvalio.menu.R
import menu.display.DisplayItem

class BasketEditableItemViewHolder(itemView: View) : ItemViewHolder2(itemView), ModifierMultipleView {
    private val name: TextView = itemView.findViewById(R.id.item)
    private val price: TextView = itemView.findViewById(R.id.price)
    private val deleteButton: ImageButton = itemView.findViewById(R.id.deleteButton)
    private val quantity: TextView = itemView.findViewById(R.id.quantity)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val errorDivider: View = itemView.findViewById(R.id.errorDivider)

    override fun showPriceText(contentDescription: String) {
        // The delete button's accessibility text is built by inserting the given description into
        // a format string resource, and the button is made visible here; hidePriceLabel is the
        // only other method that changes the button's visibility.
        deleteButton.contentDescription = String.format(itemView.resources.getString(R.string.delete_variation_content_description), contentDescription)
        deleteButton.visibility = View.VISIBLE
    }

    override fun hidePriceLabel() {
        deleteButton.apply { visibility = View.GONE }
    }

    /**
     * showSelected and showUnselected each set the two dividers to opposite states, so exactly one
     * divider is visible after either call.
     */
    override fun showSelected() {
        errorDivider.apply { visibility = View.VISIBLE }
        divider.apply { visibility = View.GONE }
    }

    override fun showUnselected() {
        errorDivider.apply { visibility = View.GONE }
        divider.apply { visibility = View.VISIBLE }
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
     * The price view is reused to show the unavailable string in regular primary-coloured text,
     * overwriting whatever price text it held before.
     */
    override fun showSoldOut() {
        price.apply {
            visibility = View.VISIBLE
            text = itemView.context.resources.getString(R.string.item_offline_unavailable)
            setTextStyle(TextStyle2.REGULAR)
            setTextColorAttr(android.R.attr.textColorPrimary)
        }
    }

    override fun setRowClickListener(item: DisplayItem, clickListener: (DisplayItem) -> Unit) {
        itemView.setOnClickListener { clickListener.invoke(item) }
    }

    /**
     * A null name leaves the label empty; the branches cover both values of isSelected, so style
     * and colour are reset on every rebind.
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

    override fun hideQuantityButtons() {
        quantity.visibility = View.GONE
    }

    override fun showCount(count: Int) {
        quantity.setTextAndShow(count.toString())
    }

    /**
     * setOnClickListener replaces the button's earlier listener, so only the most recently bound
     * item reaches deleteClickListener.
     */
    override fun setDeleteClickListener(item: DisplayItem, deleteClickListener: (DisplayItem) -> Unit) {
        deleteButton.apply {
            setOnClickListener {
                deleteClickListener.invoke(item)
            }
        }
    }
}
