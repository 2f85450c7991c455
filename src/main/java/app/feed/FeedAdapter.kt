/*
 * Adapts a content list to a RecyclerView. View types are indexes into a list of factories that
 * grows as rows are seen. The observers map records, for each bound holder, the LiveData and
 * observer it registered, so that rebinding or recycling can unregister them. The adapter makes
 * itself the list's listener and forwards inserts, removals and changes to the matching notify
 * calls.
 */
package app.feed

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a ContentList: each description's factory gives the view type, and each bound holder
 * follows its description's data for as long as the lifecycle owner is alive.
 */
open class FeedAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val data: FeedAdapterData.Data
) : RecyclerView.Adapter<FeedViewHolder<Any>>(), ContentList.ContentListListener {

    private val factories = mutableListOf<ViewHolderFactory<*>>()
    private val observers = mutableMapOf<FeedViewHolder<Any>, Pair<LiveData<Any>, Observer<Any>>>()

    init {
        data.contentList.setListener(this)
    }

    override fun getItemCount() = data.contentList.size()

    /**
     * Factories are matched by equals, and the first row with a new factory appends it. For
     * example, rows using factories A, B, then A again get view types 0, 1, 0.
     */
    override fun getItemViewType(position: Int): Int {
        val factory = data.contentList[position].viewHolderFactory
        val index = factories.indexOf(factory)
        if (index >= 0) return index
        factories.add(factory)
        return factories.size - 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder<Any> =
        (factories[viewType] as ViewHolderFactory<Any>).createViewHolder(parent)

    override fun onBindViewHolder(holder: FeedViewHolder<Any>, position: Int) {
        // Removing the old observation first stops a reused holder from also being bound by the
        // previous row's data.
        stopObserving(holder)
        val description = data.contentList[position]
        holder.description = description
        val observer = Observer<Any> { holder.bind(it) }
        observers[holder] = description.data to observer
        description.data.observe(lifecycleOwner, observer)
    }

    override fun onViewRecycled(holder: FeedViewHolder<Any>) {
        stopObserving(holder)
        holder.onViewRecycled()
    }

    private fun stopObserving(holder: FeedViewHolder<Any>) {
        observers.remove(holder)?.let { (liveData, observer) -> liveData.removeObserver(observer) }
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)

    override fun onItemChanged(position: Int, payload: Any?) = notifyItemChanged(position, payload)
}
