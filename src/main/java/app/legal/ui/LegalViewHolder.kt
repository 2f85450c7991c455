/*
 * Row view for a legal item. The whole row is one TextView that shows the title and forwards
 * clicks to the presenter's callback.
 */
package app.legal.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import legal.LegalItemView

class LegalViewHolder(
    private val textView: TextView
) : RecyclerView.ViewHolder(textView), LegalItemView {

    override fun setTitle(itemTitle: String?) {
        // A null title leaves the row blank.
        textView.text = itemTitle
    }

    override fun setOnClickListener(itemClicked: () -> Unit) {
        textView.setOnClickListener { itemClicked() }
    }
}
