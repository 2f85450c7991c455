/*
 * Sealed state for the collection flow, with one singleton state.
 */
package app.checkoutflow

sealed class CollectionFlowState {
    object CollectionFlowStateOne : CollectionFlowState()
}
