/*
 * Shared binding for favourite rows showing a title, a price, a selection checkbox and an
 * unavailable label. The two subclasses differ only in whether a details text exists.
 * showAvailable and showUnavailable swap the price and checkbox for the unavailable label.
 */
package app.menu.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.menu.R

sealed class FavouriteBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView =
            view.findViewById<TextView>(R.id.item_favourite_textview_title)

    private val favouritePriceView =
            view.findViewById<TextView>(R.id.item_favourite_textview_price)

    private val selectedCheckBox =
            view.findViewById<CheckBox>(R.id.item_favourite_checkbox_selected)

    private val favouriteUnavailableView =
            view.findViewById<TextView>(R.id.item_favourite_textview_unavailable)

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun bindCheckClickListener() {

        // This no-op listener and the one from setCheckClickListener replace each other, so the
        // last call decides. The CheckBox still toggles its own checked state on a tap, so
        // setChecked may be needed to resync it.
        selectedCheckBox.setOnClickListener { view -> onCheckClicked(view) }
    }

    // Intentionally does nothing beyond consuming the click.
    private fun onCheckClicked(view: View) {
    }

    fun setChecked(checked: Boolean) {
        selectedCheckBox.isChecked = checked
    }

    fun setCheckClickListener(position: Int, listener: (Int) -> Unit) {
        // Position is captured when the listener is set, not read at click time.
        selectedCheckBox.setOnClickListener { view -> listener(position) }
    }

    fun showAvailable() {
        favouritePriceView.visibility = View.VISIBLE
        selectedCheckBox.visibility = View.VISIBLE
        favouriteUnavailableView.visibility = View.GONE
    }

    fun showUnavailable() {
        favouritePriceView.visibility = View.GONE
        selectedCheckBox.visibility = View.GONE
        favouriteUnavailableView.visibility = View.VISIBLE
    }

    fun setPrice(text: String) {
        favouritePriceView.text = text
    }

    class FavouriteSimpleViewHolder(view: View) : FavouriteBaseViewHolder(view)

    class FavouriteDetailsViewHolder(view: View) : FavouriteBaseViewHolder(view) {

        private val detailsView =
                view.findViewById<TextView>(R.id.item_favourite_textview_details)

        fun setDetails(details: String) {
            detailsView.text = details
        }
    }
}
