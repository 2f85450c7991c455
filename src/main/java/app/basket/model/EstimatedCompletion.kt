package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * The estimated arrival band of an order: eta is the earliest, etaMax the latest time (ISO-8601).
 */
data class EstimatedCompletion(
    @SerializedName("eta") val eta: String,
    @SerializedName("etaMax") val etaMax: String
) {
    /** The band's ends as a due-time range reads them. */
    val start: String get() = eta
    val end: String get() = etaMax
    val time: String get() = eta
    fun dueDate(): String = eta
}
