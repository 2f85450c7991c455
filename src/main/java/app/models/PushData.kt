package app.models

/**
 * A received push message: its data payload, key to value.
 */
data class PushData(
    val data: Map<String, String>
) {
    /** The payload under the name the push handlers read it by. */
    val attributes: Map<String, String>
        get() = data
}
