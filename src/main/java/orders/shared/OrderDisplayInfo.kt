/*
 * Holds the ready-to-show texts, image resource and flags for one order card. Value equality is
 * written by hand, so the track-order flag still counts in equals, hashCode and toString. That
 * flag is stored privately and has no getter.
 */
package orders.shared

import android.text.Spannable

/**
 * Immutable holder of all pre-formatted display fields for an order card.
 */
class OrderDisplayInfo(
    val title: Spannable,
    val time: String,
    val status: Spannable,
    val dineIn: Spannable,
    val isTimeTextLargeAppearance: Boolean,
    val statusImageResource: Int,
    shouldShowTrackOrderButton: Boolean,
) {
    private val mShouldShowTrackOrderButton: Boolean = shouldShowTrackOrderButton

    /**
     * Compares all seven fields, and the Spannable fields use their own equals. Any new field must
     * go into both this method and hashCode, so that equal objects keep equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderDisplayInfo) return false
        return title == other.title
            && time == other.time
            && status == other.status
            && dineIn == other.dineIn
            && isTimeTextLargeAppearance == other.isTimeTextLargeAppearance
            && statusImageResource == other.statusImageResource
            && mShouldShowTrackOrderButton == other.mShouldShowTrackOrderButton
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + dineIn.hashCode()
        // Each boolean adds 1 or 0 and the image resource adds its int value, each folded in with
        // the usual multiplier 31.
        result = 31 * result + (if (isTimeTextLargeAppearance) 1 else 0)
        result = 31 * result + statusImageResource
        result = 31 * result + (if (mShouldShowTrackOrderButton) 1 else 0)
        return result
    }

    override fun toString(): String =
        "OrderDisplayInfo(title=$title, time=$time, status=$status, dineIn=$dineIn, " +
            "isTimeTextLargeAppearance=$isTimeTextLargeAppearance, " +
            "statusImageResource=$statusImageResource, " +
            "mShouldShowTrackOrderButton=$mShouldShowTrackOrderButton)"
}
