/*
 * Meets FingerprintProvider with no SDK: every call does nothing and getDeviceId returns null.
 */
package app.fingerprint

/**
 * Implementation that does nothing.
 */
class NoOpFingerprintProvider : FingerprintProvider {

    override fun initialise() { }

    override fun trackFingerprint() { }

    override fun getDeviceId(): String? = null
}
