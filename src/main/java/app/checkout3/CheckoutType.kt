/*
 * Lists the checkout routes: web, Google and PayPal.
 */
package app.checkout3

enum class CheckoutType {
    Web,
    Google,
    PayPal
}
