package content.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renvalio.offers.R

/**
 * Placeholder adapter.
 * There is nothing that can be dynamic here barring the number of views.
 */
internal class StampsPlaceholderAdapter(
    private val itemCount: Int,
) : RecyclerView.Adapter<StampsPlaceholderAdapter.PlaceholderViewHolder>() {

    /**
     * Count is fixed at construction; showing a different number of placeholders needs a new
     * adapter.
     */
    override fun getItemCount() = itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stamps_card_placeholder, parent, false)
        return PlaceholderViewHolder(view)
    }

    /**
     * Every placeholder row is the same static layout, so there is nothing to bind.
     */
    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {
        // no op
    }

    class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
