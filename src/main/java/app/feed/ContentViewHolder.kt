package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one feed row. The adapter sets description before binding and calls bind with each
 * value of the description's data, null included.
 */
abstract class ContentViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var description: ContentDescription<T>? = null

    abstract fun bind(item: T?)

    /**
     * Called when the adapter recycles the holder.
     */
    open fun onViewRecycled() {}
}

typealias FeedViewHolder<T> = ContentViewHolder<T>
