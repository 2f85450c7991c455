/*
 * Describes a fulfilment time slot, its orderable and ASAP flags, and prompts.
 */
package app.checkout.model

data class FulfilmentTimeSlotDomain(
    val dateTime: String,
    val isOrderable: Boolean?,
    val isAsap: Boolean,
    val utcOrderTime: String?,
    val prompts: List<UserPrompt>?
)
