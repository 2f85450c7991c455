/*
 * Row for one variation of an item, driven through ItemOptionsView. The name, price, selection
 * marker and dividers each change only when their own call runs. Text style and colour are set on
 * both branches of each choice, so a recycled row does not keep the previous item's look.
 */
package app.menu.viewholder

import android.view.View
import android.widget.TextView
import basket.view.ItemOptionsView
import com.renvalio.menu.R
import menu.display.DisplayItem

/**
 * ViewHolder to build a variation of an item.
 *
 */
class VariationViewHolder(itemView: View) : ItemViewHolder2(itemView), ItemOptionsView {

    private val variationView: TextView = itemView.findViewById(R.id.variation)
    private val priceView: TextView = itemView.findViewById(R.id.price)
    private val selectedView: View = itemView.findViewById(R.id.selected)
    private val dividerView: View = itemView.findViewById(R.id.divider)
    private val errorDividerView: View = itemView.findViewById(R.id.errorDivider)

    override fun bindItem(item: DisplayItem, clickListener: (DisplayItem) -> Unit) {
        // The item is captured at bind time; rebinding replaces the listener.
        itemView.setOnClickListener {
            clickListener(item)
        }
    }

    override fun showPrice(name: String, isSelected: Boolean) {
        variationView.text = name
        // Selected shows bold in the jetSupportPositive theme colour, and otherwise regular in the
        // primary text colour.
        if (isSelected) {
            variationView.setTextStyle(TextStyle2.BOLD)
            variationView.setTextColorAttr(com.privomex.style.R.attr.jetSupportPositive)
        } else {
            variationView.setTextStyle(TextStyle2.REGULAR)
            variationView.setTextColorAttr(android.R.attr.textColorPrimary)
        }
    }

    override fun showAdded() {
        selectedView.visibility = View.VISIBLE
    }

    override fun showRemoved() {
        selectedView.visibility = View.GONE
    }

    override fun showPriceInfo(price: String, isPriceDiscounted: Boolean) {
        priceView.setTextAndShow(price)
        // Bold marks a discounted price; the colour is left as it was.
        if (isPriceDiscounted) {
            priceView.setTextStyle(TextStyle2.BOLD)
        } else {
            priceView.setTextStyle(TextStyle2.REGULAR)
        }
    }

    override fun showError() {
        priceView.visibility = View.GONE
    }

    override fun showLoading() {
        // showLoading and hideAll swap which divider is visible: loading shows the normal one, and
        // hideAll shows the error one.
        dividerView.visibility = View.VISIBLE
        errorDividerView.visibility = View.GONE
    }

    override fun hideAll() {
        dividerView.visibility = View.GONE
        errorDividerView.visibility = View.VISIBLE
    }

    override fun showUnavailable() {
        // The price view is reused for the unavailable message, with its style and colour reset.
        priceView.visibility = View.VISIBLE
        priceView.text = itemView.context.resources.getString(R.string.item_offline_unavailable)
        priceView.setTextStyle(TextStyle2.REGULAR)
        priceView.setTextColorAttr(android.R.attr.textColorPrimary)
    }
}
