/*
 * Adapts a RecyclerView adapter observer to a single no-argument callback. All six change
 * notifications, whole or ranged, call onDataChanged, and none of them passes on positions, counts
 * or payloads.
 */
package filters

import androidx.recyclerview.widget.RecyclerView

/**
 * Invokes [onDataChanged] on every change reported for the adapter's data.
 */
class DataChangeObserver(private val onDataChanged: () -> Unit) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        onDataChanged()
    }

    override fun onItemRangeChanged(
        positionStart: Int,
        itemCount: Int,
    ) {
        onDataChanged()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        onDataChanged()
    }

    override fun onItemRangeChanged(
        positionStart: Int,
        itemCount: Int,
        payload: Any?,
    ) {
        // Not calling super keeps a payload change from also going through the two-argument
        // overload, so the callback runs once.
        onDataChanged()
    }
}
