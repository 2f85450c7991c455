package app.spacing

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.getFirstItemDecorationOrNull() =
    takeIf { it.itemDecorationCount > 0 }?.getItemDecorationAt(0)

fun RecyclerView.replaceItemDecoration(itemDecoration: RecyclerView.ItemDecoration?) {
    // Removes every decoration, not just the first, so afterwards only the given one remains.
    while (getFirstItemDecorationOrNull() != null) {
        removeItemDecorationAt(0)
    }
    // Passing null only clears the decorations.
    itemDecoration?.let(::addItemDecoration)
}

/**
 * Creates a [GridLayoutManager] and sets it as this RecyclerView's layout manager.
 * @param spanCount The GridLayoutManager span count
 * @param defaultSpanCount The span size used when [columnSpanByViewType] gives none
 * @param defaultSpanCountCondition An optional condition to use [defaultSpanCount]
 * @param columnSpanByViewType Span size by view item type and span count
 * @return The [GridLayoutManager] created.
 */
fun RecyclerView.createGridLayoutManager(
    spanCount: Int,
    defaultSpanCount: Int = 1,
    defaultSpanCountCondition: (RecyclerView.Adapter<*>) -> Boolean = { false },
    columnSpanByViewType: (Int, Int) -> Int? = { _, _ -> null }
): GridLayoutManager = GridLayoutManager(context, spanCount).also { layoutManager ->
    val recyclerView = this
    this.layoutManager = layoutManager
    // The span size is looked up per position at layout time, so a later adapter swap is picked up
    // without a new lookup.
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Falls back to defaultSpanCount when there is no adapter, the condition holds, or the
        // mapping returns null. Example: spanCount 2 and no mapping put two items in each row.
        override fun getSpanSize(position: Int): Int = recyclerView.adapter
            ?.takeUnless(defaultSpanCountCondition)
            ?.getItemViewType(position)
            ?.let { viewType -> columnSpanByViewType(viewType, layoutManager.spanCount) }
            ?: defaultSpanCount
    }
}
