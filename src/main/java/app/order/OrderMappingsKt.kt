/*
 * Maps order input to the network order request.
 */
package app.order

/**
 * Uses the enum constant's name, so true gives "ReferredByWeb" and false gives "None".
 */
fun referralStateName(referredByWeb: Boolean) =
    if (referredByWeb) ReferralType.ReferredByWeb.name else ReferralType.None.name

/**
 * Positional arguments must follow the constructor's order; orderNotes go to the restaurant note
 * only, leaving the driver note empty.
 */
fun CreateOrderDetails.toCreateOrderRequest(applicationId: Int, referredByWeb: Boolean) =
    CreateOrderDetailsNetKong(
        basketId,
        CustomerNotes(noteForRestaurant = orderNotes),
        applicationId,
        applicationVersion,
        deviceId,
        deviceName,
        referralStateName(referredByWeb)
    )
