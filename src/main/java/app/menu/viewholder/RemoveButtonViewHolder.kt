/*
 * Wraps a single remove button for RemoveItemView, switching its visibility and passing clicks to
 * a callback that takes no arguments.
 */
package app.menu.viewholder

import android.view.View
import android.widget.TextView
import basket.view.RemoveItemView
import com.renvalio.menu.R

class RemoveButtonViewHolder(itemView: View) : BaseViewHolder(itemView), RemoveItemView {

    private val removeButton: TextView = itemView.findViewById(R.id.removeFromOrderButton)

    override fun hideRemoveButton() {
        removeButton.visibility = View.GONE
    }

    override fun showRemoveButton() {
        removeButton.visibility = View.VISIBLE
    }

    override fun setRemoveClickListener(clickListener: () -> Unit) {
        // Each call replaces the previous listener, and the wrapping lambda ignores the clicked
        // View.
        removeButton.setOnClickListener { clickListener() }
    }
}
