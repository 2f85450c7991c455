/*
 * Binds a section header item by writing its title into a view holder whose whole layout is a
 * single TextView.
 */
package offers.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.basket.model2.BasketListItem
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.renvalio.offers.R

class StampSectionHeaderViewHolder internal constructor(
    parent: ViewGroup,
    view: TextView = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(
            R.layout.item_stamp_section_header,
            parent,
            false
        ) as TextView
) : ContentCardViewHolder(view, false) {

    /**
     * This is the same object as the constructor's view. The layout root must be a TextView, or
     * the inflate cast throws.
     */
    private val text: TextView = itemView as TextView

    fun bindItem(item: BasketListItem.SectionHeaderItem) {
        text.text = item.title
    }
}
