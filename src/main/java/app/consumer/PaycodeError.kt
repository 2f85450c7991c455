/*
 * Paycode error with a numeric code and a message, both of which can be omitted and take defaults.
 */
package app.consumer

data class PaycodeError(val code: Int = 0, val message: String = "")
