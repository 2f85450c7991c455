package app.orders.view

import android.widget.Button

/** The order screen's action buttons (reorder, search again) and the status actions bound with them. */
interface OrderActionsView {
    val reorderButton: Button
    val searchAgainButton: Button
    fun hideRetry()
    fun showReportMapIssue()
}
