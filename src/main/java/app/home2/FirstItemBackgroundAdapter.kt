/*
 * After normal binding, gives the item at position 0 the configured background and clears the
 * background of every other position; when no resource is set, backgrounds are left untouched.
 */
package app.home2

import androidx.lifecycle.LifecycleOwner
import app.feed.FeedAdapter
import app.feed.FeedAdapterData
import app.feed.FeedViewHolder

internal class FirstItemBackgroundAdapter(
        lifecycleOwner: LifecycleOwner,
        data: FeedAdapterData.Data,
        private val backgroundResId: Int?
) : FeedAdapter(lifecycleOwner, data) {

    override fun onBindViewHolder(holder: FeedViewHolder<Any>, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position == 0 && backgroundResId != null) {
            holder.itemView.setBackgroundResource(backgroundResId)
        } else if (backgroundResId != null) {
            // Clearing removes the first-item background from a view that is reused at a later
            // position.
            holder.itemView.background = null
        }
    }
}
