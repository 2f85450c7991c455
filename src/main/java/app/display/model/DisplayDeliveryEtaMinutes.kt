/*
 * Minimum and maximum delivery estimate in minutes; EMPTY (0, 0) stands for no estimate.
 */
package app.display.model

data class DisplayDeliveryEtaMinutes(
    val min: Int,
    val max: Int
) {
    companion object {
        val EMPTY = DisplayDeliveryEtaMinutes(0, 0)
    }
}
