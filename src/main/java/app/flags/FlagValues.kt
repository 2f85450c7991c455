/*
 * Parsed flag data: an optional nested map of boolean flags grouped under string keys.
 */
package app.flags

data class FlagValues(
    val countryFeatureFlags: Map<String, Map<String, Boolean>>?
)
