/*
 * One slot: parsed millis, original string and its display label.
 */
package app.checkout3

data class DisplayFulfilmentTime(
    val time: Long,
    val rawTime: String,
    val formattedTime: String,
)
