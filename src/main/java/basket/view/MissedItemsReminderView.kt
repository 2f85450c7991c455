/*
 * View contract for the reminder row, which only accepts a click callback.
 */
package basket.view

interface MissedItemsReminderView {
    fun setClickListener(clickListener: () -> Unit)
}
