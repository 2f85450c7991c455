/*
 * Either no order identification, or a known order number with its id.
 */
package reorder

sealed class ReorderParams {
    object UnspecifiedParams : ReorderParams()
    data class KnownParams(val orderNumber: Long, val orderId: String) : ReorderParams()
}
