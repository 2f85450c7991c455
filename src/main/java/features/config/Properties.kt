/*
 * Carries the identifying strings that RemoteConfig.create passes to networking and evaluators.
 */
package features.config

data class Properties(
    val client: String,
    val environment: String,
    val keyPrefix: String,
    val countryCode: String,
    val appVersion: String,
    val anonUserId: String,
)
