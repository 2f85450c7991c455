/*
 * Shows a list of strings as rows of a RecyclerView, one TextView per string. onCreateViewHolder
 * inflates the row layout into a holder that looks up its TextView once. onBindViewHolder then
 * passes the whole list and a position to that holder, which writes the matching string.
 */
package app.offerdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.menu.R

class OfferDetailsAdapter(private val data: List<String>) : RecyclerView.Adapter<OfferDetailsAdapter.OfferViewHolder>() {

    class OfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val offerText: TextView = itemView.findViewById(R.id.offersDetailsOfferText)

        /**
         * Sets the text on the holder argument rather than on this instance, so callers pass the
         * holder itself.
         */
        fun bindOfferText(data: List<String>, position: Int, holder: OfferViewHolder) {
            holder.offerText.text = data[position]
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.bindOfferText(data, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val listItem = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_offer_details_offer_item, parent, false)

        return OfferViewHolder(listItem)
    }
}
