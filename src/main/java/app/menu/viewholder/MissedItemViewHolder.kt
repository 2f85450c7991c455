/*
 * Binds the missed-items reminder row, sending taps on either the title or the arrow to one
 * callback.
 */
package app.menu.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import basket.view.MissedItemsReminderView
import com.renvalio.menu.R

class MissedItemViewHolder(itemView: View) : ItemViewHolder2(itemView),
    MissedItemsReminderView {

    private val titleView: TextView = itemView.findViewById(R.id.missedTitleTextView)
    private val arrowView: ImageView = itemView.findViewById(R.id.missedArrowImageView)

    /**
     * Each call replaces both listeners.
     */
    override fun setClickListener(clickListener: () -> Unit) {
        titleView.setOnClickListener { clickListener() }
        arrowView.setOnClickListener { clickListener() }
    }

}
