/*
 * View operations driven by ReorderUiPresenter, which calls resetState first and finish last for
 * navigation and failure actions.
 */
package r10

import reorder.ForwardParams
import reorder.ReorderParams

interface ReorderView {
    fun resetState()
    fun showPaymentError(params: ReorderParams.KnownParams)
    fun navigateTo(params: ForwardParams)
    fun finish()
    fun showMessage(messageId: Int)
    fun reload()
}
