/*
 * Lists the two order types, each with its lowercase string value.
 */
package app.order3

enum class OrderType(val rawValue: String) {
    DELIVERY("delivery"),
    COLLECTION("collection")
}
