/*
 * Contract for feature-flag lookups that defer misses to a fallback, plus clearing.
 */
package app.features

interface FeatureStore {
    fun isEnabled(
        featureKey: String,
        fallback: (String) -> Boolean
    ): Boolean

    fun clear()
}
