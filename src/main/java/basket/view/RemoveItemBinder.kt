/*
 * Shows the remove button and attaches its listener only while editing; otherwise it hides the
 * button and sets no listener.
 */
package basket.view

import menu.display.DisplayItem

class RemoveItemBinder {
    fun bind(data: DisplayItem.RemoveItem, view: RemoveItemView, clickListener: () -> Unit) {
        if (data.isEditing) {
            view.showRemoveButton()
            view.setRemoveClickListener(clickListener)
        } else {
            view.hideRemoveButton()
        }
    }
}
