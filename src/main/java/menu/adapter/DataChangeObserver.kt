/*
 * Bridges RecyclerView adapter notifications to one callback, so whole-set changes, inserts,
 * removals, moves and range changes with or without payload all trigger it.
 */
package menu.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * The callback receives no positions or counts, so it cannot tell which change happened.
 */
class DataChangeObserver(private val onDataChanged: () -> Unit) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        onDataChanged()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }

    override fun onChanged() {
        onDataChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        onDataChanged()
    }
}
