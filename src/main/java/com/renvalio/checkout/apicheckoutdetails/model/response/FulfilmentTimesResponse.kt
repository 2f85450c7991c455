package com.renvalio.checkout.apicheckoutdetails.model.response

data class FulfilmentTimesResponse(val asapAvailable: Boolean, val times: List<TimeFulfilment>) {
    fun a() = asapAvailable
    fun b() = times.orEmpty()
}

/**
 * One offered time: the value sent back when it is chosen and the label shown for it.
 */
data class TimeFulfilment(val time: String, val label: String)
