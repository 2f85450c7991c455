/*
 * Binds a restaurants section header. The title is always set, and the subtitle and its divider
 * appear only when there is subtitle text.
 */
package offers.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.basket.model2.BasketListItem
import app.offers.card2.ContentCardViewUtils
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.renvalio.offers.R

class StampRestaurantsSectionViewHolder internal constructor(
    parent: ViewGroup,
    view: View = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(
            R.layout.item_stamp_restaurants_section_header,
            parent,
            false
        )
) : ContentCardViewHolder(view, false) {

    private val title: TextView = itemView.findViewById(R.id.stamps_restaurants_section_title)
    private val divider: View = itemView.findViewById(R.id.stamps_restaurants_section_divider)
    private val subtitle: TextView = itemView.findViewById(R.id.stamps_restaurants_section_subtitle)

    fun bindItem(item: BasketListItem.RestaurantsSectionHeaderItem) {
        title.text = item.title

        // Both views are updated on every bind, so a recycled holder does not keep the previous
        // item's subtitle state.
        ContentCardViewUtils.setTextOrHide(subtitle, item.subtitle)
        // A null, empty or whitespace-only subtitle, such as "  ", hides the divider.
        divider.isVisible = !item.subtitle.isNullOrBlank()
    }
}
