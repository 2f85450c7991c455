/*
 * Binds a variation row as a BasketItemView, in the same way as ItemViewHolder: each call updates
 * one group of child views, and the price view takes its text and style from the last price call.
 * It adds a selected marker, which showExpanded and showCollapsed switch, and it has no quantity
 * or delete controls.
 */
package app.menu.viewholder

import android.view.View
import android.widget.TextView
import basket.view.BasketItemView
import com.renvalio.menu.R
import menu.display.DisplayItem

class VariationItemViewHolder(itemView: View) : BaseViewHolder(itemView), BasketItemView {

    private val variation: TextView = itemView.findViewById(R.id.variation)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val price: TextView = itemView.findViewById(R.id.price)
    private val selected: View = itemView.findViewById(R.id.selected)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val errorDivider: View = itemView.findViewById(R.id.errorDivider)

    override fun showNote(description: String?) {
        // A null description clears the text but still makes the note visible.
        this.description.text = description
        this.description.visibility = View.VISIBLE
    }

    override fun showAddButton() {
        errorDivider.visibility = View.VISIBLE
        divider.visibility = View.GONE
    }

    override fun hideAddButton() {
        errorDivider.visibility = View.GONE
        divider.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        price.visibility = View.GONE
    }

    override fun showDecrease(price: String) {
        setMinusPrice(this.price, price)
    }

    override fun showIncrease(price: String) {
        setPlusPrice(this.price, price)
    }

    override fun showRemove() {
        price.visibility = View.VISIBLE
        // Overwrites any earlier price text and resets the weight and colour to the regular look.
        price.text = itemView.context.resources.getString(R.string.item_offline_unavailable)
        setTextStyle(price, TextStyle2.REGULAR)
        setTextColorAttr(price, android.R.attr.textColorPrimary)
    }

    override fun bindItem(item: DisplayItem, clickListener: (item: DisplayItem) -> Unit) {
        // Each bind replaces the previous listener and captures this item, so a reused holder must
        // be bound again.
        itemView.setOnClickListener { clickListener(item) }
    }

    override fun showStatus(name: String, positive: Boolean) {
        variation.text = name
        // Both branches set weight and colour, so no styling carries over from a previously bound
        // row.
        if (positive) {
            setTextStyle(variation, TextStyle2.BOLD)
            setTextColorAttr(variation, com.privomex.style.R.attr.jetSupportPositive)
        } else if (!positive) {
            setTextStyle(variation, TextStyle2.REGULAR)
            setTextColorAttr(variation, android.R.attr.textColorPrimary)
        }
    }

    override fun showPlusButton() {
        show(price)
        // Only the weight changes in these two methods; the colour stays as the last call left it,
        // for example textColorPrimary after showRemove.
        setTextStyle(price, TextStyle2.BOLD)
    }

    override fun showMinusButton() {
        show(price)
        setTextStyle(price, TextStyle2.REGULAR)
    }

    override fun showExpanded() {
        // The selected marker is the only view that the expand and collapse calls change.
        selected.visibility = View.VISIBLE
    }

    override fun showCollapsed() {
        selected.visibility = View.GONE
    }

    override fun hideNote() {
        description.visibility = View.GONE
    }

}
