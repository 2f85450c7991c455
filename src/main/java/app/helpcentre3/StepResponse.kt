package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.ChapiStubType

/**
 * The fields are vars, so they can be changed after construction; id may be null.
 */
data class StepResponse(
    @i8.c_2("id") var id: String?,
    @i8.c_2("type") var type: ChapiStubType,
    @i8.c_2("data") var data: FlowData
)
