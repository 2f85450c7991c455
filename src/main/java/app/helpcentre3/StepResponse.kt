/*
 * Gson-mapped flow step with an optional id, a ChapiStubType and its FlowData, all mutable.
 */
package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.ChapiStubType

data class StepResponse(
    @com.google.gson.annotations.SerializedName("id") var id: String?,
    @com.google.gson.annotations.SerializedName("type") var type: ChapiStubType,
    @com.google.gson.annotations.SerializedName("data") var data: FlowData
)
