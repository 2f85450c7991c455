/*
 * Feature store with no caching: every lookup asks the fallback, and clear does nothing.
 */
package app.features

class PassthroughFeatureStore : FeatureStore {
    override fun isEnabled(
        featureKey: String,
        fallback: (String) -> Boolean
    ) = fallback(featureKey)

    override fun clear() = Unit
}
