package app.menu.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base ViewHolder for menu item rows.
 *
 */
sealed class ItemViewHolder2(view: View) : RecyclerView.ViewHolder(view)
