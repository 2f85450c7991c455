package app.order

/**
 * How an order reaches the customer. rawValue is the form the checkout APIs take, for example
 * DELIVERY gives "delivery".
 */
enum class OrderType(val rawValue: String) {
    DELIVERY("delivery"),
    COLLECTION("collection"),
    DINE_IN("dinein")
}
