package app.userpreferences.repository

/**
 * Which set of communication preferences a request reads or updates; [value] is the `{type}` of
 * the communication-preferences path.
 */
sealed class CommunicationPreferencesRequest(val value: String) {
    /** A restaurant brand's marketing, typed by its brand id. */
    class Brand(brandId: String) : CommunicationPreferencesRequest(brandId)
}
