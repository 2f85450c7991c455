/*
 * Builds FulfilmentTimeSlotDomain from two response shapes: one keeps prompts and orderability but
 * not the time fields, and the other keeps the time fields but no prompts.
 */
package app.checkout.model

import app.checkout.response.ResponseSetFulfilmentTimeSlotNet
import app.checkout.response.ResponseSetFulfilmentTimeSlotNetKong

fun ResponseSetFulfilmentTimeSlotNet.toFulfilmentTimeSlotDomain(): FulfilmentTimeSlotDomain {
    // A null userPrompts list becomes an empty list, so prompts here is never null.
    val prompts = userPrompts?.map {
        UserPrompt(
                defaultMessage = it.defaultMessage,
                statusCode = it.statusCode
        )
    }.orEmpty()

    return FulfilmentTimeSlotDomain(
            dateTime = "",
            isAsap = false,
            isOrderable = isOrderable,
            utcOrderTime = "",
            prompts = prompts
    )
}

fun ResponseSetFulfilmentTimeSlotNetKong.toTimeSlotDomain(): FulfilmentTimeSlotDomain {
    // Arguments are positional, so their order must follow the constructor: dateTime, isOrderable,
    // isAsap, utcOrderTime.
    return FulfilmentTimeSlotDomain(
            dateTime,
            orderable,
            asap,
            utcOrderTime,
            prompts = emptyList()
    )
}
