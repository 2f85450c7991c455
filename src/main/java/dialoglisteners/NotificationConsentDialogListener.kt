package dialoglisteners

import listeners.OrderConsentListener

/** The order-updates consent dialog's answers under the names the order details presenter gives them. */
interface NotificationConsentDialogListener : OrderConsentListener {
    fun onNotificationConsentYes()
    fun onNotificationConsentNo()
    fun onNotificationConsentCancel()

    override fun onConsentAccepted() = onNotificationConsentYes()
    override fun onConsentDeclined() = onNotificationConsentNo()
    override fun onConsentCancelled() = onNotificationConsentCancel()
}
