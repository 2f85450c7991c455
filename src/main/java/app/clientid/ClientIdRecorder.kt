package app.clientid

/**
 * Keeps the Google Analytics client id and tracking id of the running process, recorded once
 * analytics has been initialised at start-up.
 */
object ClientIdRecorder {
    @Volatile
    var clientId: String? = null
        private set

    @Volatile
    var trackingId: String? = null
        private set

    fun recordClientId(clientId: String) {
        this.clientId = clientId
    }

    fun recordTrackingId(trackingId: String) {
        this.trackingId = trackingId
    }
}
