package app.fingerprint

/**
 * Device fingerprint source; callers must handle a null device id.
 */
interface FingerprintProvider {

    /**
     * Init method responsible for setting up any fingerprint/device id provider state.
     */
    fun initialise()

    /**
     * Method used to trackFingerprint fingerprint/deviceId flow.
     */
    fun trackFingerprint()

    /**
     * @return current device id or null if device id is unavailable.
     */
    fun getDeviceId(): String?
}
