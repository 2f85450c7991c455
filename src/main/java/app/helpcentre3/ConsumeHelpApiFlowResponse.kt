/*
 * Gson-mapped flow response holding one step, an optional order update and optional named modals;
 * modals reads a missing map as empty.
 */
package app.helpcentre3

data class ConsumeHelpApiFlowResponse(
    @com.google.gson.annotations.SerializedName("stepResponse") var stepResponse: StepResponse,
    @com.google.gson.annotations.SerializedName("orderUpdate") var orderUpdate: OrderUpdateContainer?,
    @com.google.gson.annotations.SerializedName("modals") private var _modals: Map<String, StepResponse>?
) {
    val modals: Map<String, StepResponse>
        get() = _modals.orEmpty()
}
