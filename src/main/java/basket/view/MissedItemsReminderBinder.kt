/*
 * Attaches the caller's click listener to the reminder view and binds no data.
 */
package basket.view

class MissedItemsReminderBinder {
    fun bind(view: MissedItemsReminderView, clickListener: () -> Unit) {
        view.setClickListener(clickListener)
    }
}
