package app.order.display

/**
 * Used to decide where the CTA leads when an order is cancelled.
 */
enum class CancelledOrderDestination {
    /**
     * Chosen for every cancellation reason except CUSTOMER_UNREACHABLE.
     */
    SERP,
    /**
     * Chosen only for CUSTOMER_UNREACHABLE.
     */
    MENU
}
