/*
 * States for the app's offline handling; only Offline carries the title, message and image to
 * show.
 */
package app.offline

sealed class OfflineState {
    object Online : OfflineState()
    data class Offline(
        val title: String,
        val message: String,
        val imageUrl: String
    ) : OfflineState()

    object Pending :
        OfflineState()

    object Ready : OfflineState()
    object Unavailable : OfflineState()
}
