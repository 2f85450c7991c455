/*
 * Lists a fixed set of free items as radio-button rows, one per item. A click on any row passes
 * that item to the caller's callback and then redraws every row. Each button's checked state is
 * then reread from the items' selected flags.
 */
package app.menu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.menu.R
import menu.display.DomainFreeItem.FreeItem

class FreeItemsAdapter(
        private val data: List<FreeItem>,
        private val clickListener: (FreeItem) -> Unit
) : RecyclerView.Adapter<FreeItemsAdapter.FreeItemViewHolder>() {
    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: FreeItemViewHolder, position: Int) {
        holder.bind(data, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeItemViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_multiple_free_items, parent, false)
        // The full redraw runs only after the caller's callback returns, so the rows show whatever
        // selected flags hold at that point.
        return FreeItemViewHolder(view) {
            clickListener.invoke(it)
            notifyDataSetChanged()
        }
    }

    class FreeItemViewHolder(
            view: View,
            private val clickListener: (FreeItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val radioButton: RadioButton = itemView.findViewById(R.id.multipleFreeItemsRadioButton)

        fun bind(data: List<FreeItem>, position: Int, holder: FreeItemViewHolder) {
            val freeItem = data[position]
            holder.radioButton.text = freeItem.name
            holder.radioButton.isChecked = freeItem.selected
            // Set on each bind so a click reports the item now shown in this reused row.
            holder.radioButton.setOnClickListener { clickListener.invoke(freeItem) }
        }
    }
}
