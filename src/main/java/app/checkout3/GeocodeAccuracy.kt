package app.checkout3

/** An enum to represent the level of accuracy that is wanted from geocoding */
enum class GeocodeAccuracy {

    /** geocoding is disabled */
    DISABLED,

    /**
     * Reordering entries changes their ordinals and compareTo results.
     */
    BEST_EFFORT,

    /** we are happy with any accuracy */
    ANY,

    ROOFTOP_ACCURACY
}
