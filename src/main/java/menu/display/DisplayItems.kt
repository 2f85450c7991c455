/*
 * Pairs a list of basket messages with a temporary-offline flag, which isUnavailable mirrors
 * directly.
 */
package menu.display

data class DisplayItems(
    val isTemporaryOffline: Boolean,
    val items: List<BasketMessage>
) {
    val isUnavailable: Boolean get() = isTemporaryOffline
}
