package result

/**
 * The Success value, or null for a Failure (orNull as an extension).
 */
fun <B> ServiceResult<*, B>.valueOrNull(): B? = orNull(this)
