package app.analytics4

/**
 * Adjust's app secret: its id and four info parts, passed to AdjustConfig.setAppSecret in order.
 */
data class AdjustAppSecret(
    val part1: Long,
    val part2: Long,
    val part3: Long,
    val part4: Long,
    val part5: Long
)
