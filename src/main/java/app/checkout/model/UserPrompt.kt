/*
 * Pairs a prompt's default message with its status code, both nullable.
 */
package app.checkout.model

data class UserPrompt(
    val defaultMessage: String?,
    val statusCode: String?
)
