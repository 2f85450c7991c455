package dialoglisteners

import listeners.RatingListener

/** The rate-app dialog's answers under the names the order details presenter gives them. */
interface RateAppDialogListener : RatingListener {
    fun onRateAppConfirmed()
    fun onRateAppRejected()
    fun onRateAppDismissed()

    override fun onRateAccepted() = onRateAppConfirmed()
    override fun onRateDeclined() = onRateAppRejected()
    override fun onRateCancelled() = onRateAppDismissed()
}
