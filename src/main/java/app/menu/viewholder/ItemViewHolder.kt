/*
 * Binds one basket line item as a DeletableBasketItemView: a caller makes show, hide and bind
 * calls, and each call changes one group of child views, such as the name styling, the price, the
 * quantity, the note, the delete button or the divider pair. Row clicks and delete clicks go to
 * lambdas supplied by the caller, together with the DisplayItem captured when they were bound.
 * Several calls share the price view, so whichever of showEmpty, showRemove, showIncrease,
 * showDecrease, showPlusButton or showMinusButton runs last decides its text and look.
 */
package app.menu.viewholder

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import basket.view.DeletableBasketItemView
import com.renvalio.menu.R
import menu.display.DisplayItem

class ItemViewHolder(itemView: View) : BaseViewHolder(itemView), DeletableBasketItemView {

    private val item: TextView = itemView.findViewById(R.id.item)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val price: TextView = itemView.findViewById(R.id.price)
    private val deleteButton: ImageButton = itemView.findViewById(R.id.deleteButton)
    private val quantity: TextView = itemView.findViewById(R.id.quantity)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val errorDivider: View = itemView.findViewById(R.id.errorDivider)

    override fun showNote(description: String?) {
        // A null description clears the text but still makes the note visible.
        this.description.text = description
        this.description.visibility = View.VISIBLE
    }

    override fun showDeleteButton() {
        deleteButton.visibility = View.GONE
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
        // Replaces any price with the unavailable text and resets its weight and colour, which
        // overrides earlier plus or minus styling.
        price.text = itemView.context.resources.getString(R.string.item_offline_unavailable)
        setTextStyle(price, TextStyle2.REGULAR)
        setTextColorAttr(price, android.R.attr.textColorPrimary)
    }

    override fun bindItem(item: DisplayItem, clickListener: (item: DisplayItem) -> Unit) {
        // Each bind replaces the previous listener, and the lambda captures this item, so a reused
        // holder must be bound again or it reports the old item.
        itemView.setOnClickListener { clickListener(item) }
    }

    override fun showStatus(name: String, positive: Boolean) {
        item.text = name
        // Both branches set both the weight and the colour, so a rebound row never keeps the
        // previous row's emphasis.
        if (positive) {
            setTextStyle(item, TextStyle2.BOLD)
            setTextColorAttr(item, com.privomex.style.R.attr.jetSupportPositive)
        } else if (!positive) {
            setTextStyle(item, TextStyle2.REGULAR)
            setTextColorAttr(item, android.R.attr.textColorPrimary)
        }
    }

    override fun showPlusButton() {
        // Unlike the matching calls in VariationItemViewHolder, the plus and minus calls here also
        // set the price colour.
        show(price)
        setTextStyle(price, TextStyle2.BOLD)
        setTextColorAttr(price, com.privomex.style.R.attr.jetSupportPositive)
    }

    override fun showMinusButton() {
        show(price)
        setTextStyle(price, TextStyle2.REGULAR)
        setTextColorAttr(price, android.R.attr.textColorPrimary)
    }

    override fun hideDelete() {
        quantity.visibility = View.GONE
    }

    override fun showQuantity(quantity: Int) {
        // The quantity is shown as its plain decimal text, with no formatting or range check.
        setText(this.quantity, quantity.toString())
    }

    override fun bindDelete(item: DisplayItem, deleteClickListener: (item: DisplayItem) -> Unit) {
        // This listener is replaced on every bind and captures the item passed in, just as the row
        // listener does.
        deleteButton.setOnClickListener {
            deleteClickListener.invoke(item)
        }
    }

    override fun hideDeleteButton() {
        deleteButton.visibility = View.VISIBLE
    }

    override fun hideNote() {
        description.visibility = View.GONE
    }

}
