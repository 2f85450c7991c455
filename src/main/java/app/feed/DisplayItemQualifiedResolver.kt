/*
 * Item resolver that creates an empty list, lets the optional listener fill it and passes it to
 * onItemsLoaded before returning it. Subclasses can override addItem and the hook.
 */
package app.feed

open class DisplayItemQualifiedResolver(
        private val listener: ((DisplayItems<Any>) -> Unit)? = null
) : ItemResolver {

    override suspend fun loadItems(): DisplayItems<Any> {
        val items: DisplayItems<Any> = arrayListOf()
        listener?.invoke(items)
        onItemsLoaded(items)
        return items
    }

    open fun addItem(items: DisplayItems<Any>, item: ContentDescriptionProvider<Any>) {
        items.add(item)
    }

    // Hook for subclasses to adjust the loaded items.
    open fun onItemsLoaded(items: DisplayItems<Any>) { }

}
