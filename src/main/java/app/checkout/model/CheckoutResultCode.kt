/*
 * Enumerates checkout result codes, each with an id string.
 */
package app.checkout.model

/**
 * Every existing id matches its constant's name, so id and name give the same text for any code.
 */
enum class CheckoutResultCode(val id: String) {
    Unknown("Unknown"),
    Successful("Successful"),
    InvalidBasket("InvalidBasket"),
    BasketNotOrderable("BasketNotOrderable"),
    PotentialDuplicate("PotentialDuplicate"),
    BasketDoesNotExist("BasketDoesNotExist"),
    BasketTooBig("BasketTooBig"),
    InvalidContactDetails("InvalidContactDetails"),
    GuestAccountCannotBeCreated("GuestAccountCannotBeCreated"),
    InvalidAuthToken("InvalidAuthToken"),
    RestaurantOffline("RestaurantOffline"),
    RestaurantTempOffline("RestaurantTempOffline"),
}
