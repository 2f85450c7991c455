package listeners

/**
 * Hears the answer to the order-updates consent question: yes, no, or the dialog dismissed.
 */
interface OrderConsentListener {
    fun onConsentAccepted()

    fun onConsentDeclined()

    fun onConsentCancelled()

    companion object {
        /** A listener that ignores every answer. */
        @JvmField
        val NONE: OrderConsentListener = object : OrderConsentListener {
            override fun onConsentAccepted() = Unit
            override fun onConsentDeclined() = Unit
            override fun onConsentCancelled() = Unit
        }
    }
}
