/*
 * Enumerates known server error codes and parses raw code strings into them, falling back to
 * Unknown.
 */
package app.checkout.model

enum class ErrorCode(val errorCode: String) {
    Unknown("Unknown"),
    DuplicateOrder("DuplicateOrder"),
    InvalidBasket("InvalidBasket"),
    InvalidRequest("InvalidRequest"),
    RestaurantOffline("RestaurantOffline"),
    RestaurantTempOffline("RestaurantTempOffline"),
    Unauthorized("Unauthorized"),
    ResourceNotFound("ResourceNotFound"),
    OrderNotPayable("OrderNotPayable");

    companion object {
        fun fromErrorCode(errorCode: String): ErrorCode {
            return try {
                // valueOf matches the constant name exactly and case-sensitively, so
                // "duplicateorder" or any unlisted string throws and the catch returns Unknown.
                valueOf(errorCode)
            } catch (e: Exception) {
                Unknown
            }
        }
    }
}
