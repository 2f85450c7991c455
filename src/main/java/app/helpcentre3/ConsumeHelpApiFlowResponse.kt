package app.helpcentre3

data class ConsumeHelpApiFlowResponse(
    @i8.c_2("stepResponse") var stepResponse: StepResponse,
    @i8.c_2("orderUpdate") var orderUpdate: OrderUpdateContainer?,
    @i8.c_2("modals") private var _modals: Map<String, StepResponse>?
) {
    /**
     * When _modals is null, this returns an empty map, so callers never check for null.
     */
    val modals: Map<String, StepResponse>
        get() = _modals.orEmpty()
}
