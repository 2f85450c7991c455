/*
 * One error for a named property, with a numeric status code and a message.
 */
package app.consumer

data class ConsumerUpdateError(
    val property: String,
    val status: Int,
    val message: String
)
