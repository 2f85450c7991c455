/*
 * Remove button contract: visibility toggles plus a no-argument click listener.
 */
package basket.view

interface RemoveItemView {
    fun hideRemoveButton()
    fun showRemoveButton()
    fun setRemoveClickListener(clickListener: () -> Unit)
}
