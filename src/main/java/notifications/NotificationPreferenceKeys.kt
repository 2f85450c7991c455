/*
 * Holds label names for the international and UK notification preference keys, each map with an
 * inverted lookup.
 */
package notifications

object NotificationPreferenceKeys {

    val intlKeyToLabel = mapOf(
        "transactional" to "Transactional",
        "marketing" to "Marketing"
    )

    /**
     * associate keeps the last pair on duplicates, so labels must stay unique.
     */
    val intlLabelToKey = intlKeyToLabel.entries.associate { (k,v) -> v to k }

    val ukKeyToLabel = mapOf(
        "orderstatus" to "Transactional",
        "news" to "Marketing"
    )

    val ukLabelToKey = ukKeyToLabel.entries.associate { (k,v) -> v to k }

}
