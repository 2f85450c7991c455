/*
 * Keeps an ordered list of ContentDescription entries and reports each change to one optional
 * listener as positions, like adapter notifications. Inserts are always appended at the end, clear
 * reports removal of the whole previous range, and set reports a change whose payload is the new
 * item.
 */
package app.feed

class ContentList(private var listener: ContentListListener? = null) {

    interface ContentListListener {
        fun onItemRangeInserted(positionStart: Int, itemCount:Int)
        fun onItemRangeRemoved(positionStart: Int, itemCount:Int)
        fun onItemChanged(position:Int, payload:Any?)
    }

    private val items = mutableListOf<ContentDescription<*>>()

    fun addAll(list: List<ContentDescription<*>>) {
        // An empty batch sends no insert notification.
        if (list.isEmpty())
            return

        // The range starts at the old size: 3 items plus 2 new reports start 3, count 2.
        val insertPosition = items.size
        val insertedCount = list.size

        items.addAll(list)

        notifyItemRangeInserted(insertPosition, insertedCount)
    }

    fun clear() {
        val removedCount = items.size
        items.clear()

        // Clearing an already empty list still notifies, with a count of zero.
        notifyItemRangeRemoved(0, removedCount)
    }

    fun contains(item: ContentDescription<*>) = items.contains(item)

    @Suppress("UNCHECKED_CAST")
    operator fun get(position: Int) = items[position] as ContentDescription<Any>

    operator fun set(position: Int, item: ContentDescription<*>) {
        items[position] = item
        // Notifies after storing, so the payload read from items is the new entry.
        notifyItemChanged(position)
    }

    fun setListener(listener: ContentListListener?) {
        this.listener = listener
    }

    fun size() = items.size

    private fun notifyItemChanged(position: Int) = listener?.onItemChanged(position, items[position])

    private fun notifyItemRangeInserted(positionStart:Int, itemCount:Int) = listener?.onItemRangeInserted(positionStart, itemCount)

    private fun notifyItemRangeRemoved(positionStart:Int, itemCount:Int) = listener?.onItemRangeRemoved(positionStart, itemCount)
}
