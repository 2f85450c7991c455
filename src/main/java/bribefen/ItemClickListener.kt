package bribefen

/**
 * Passes item clicks from a [ViewHolder][androidx.recyclerview.widget.RecyclerView.ViewHolder] to its adapter.
 */
internal interface ItemClickListener {
    /**
     * @param [position] The adapter position of the clicked [ViewHolder][androidx.recyclerview.widget.RecyclerView.ViewHolder].
     */
    fun onItemClick(position: Int)
}
