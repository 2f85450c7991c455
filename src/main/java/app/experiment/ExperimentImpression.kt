/*
 * Holds the key and id of one experiment and of one of its variants.
 */
package app.experiment

data class ExperimentImpression(
    val experimentKey: String,
    val experimentId: String,
    val experimentVariantKey: String,
    val experimentVariantId: String
)
