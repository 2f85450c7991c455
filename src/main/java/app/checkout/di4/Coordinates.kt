package app.checkout.di4

// A coordinate of exactly 0.0 is treated as missing
fun isValidCoordinate(latitudeOrLongitude: Double?): Boolean =
    isNonZero(latitudeOrLongitude)

/**
 * Null, 0.0 and -0.0 fail. NaN and any other value pass, with no range check.
 */
private fun isNonZero(value: Double?): Boolean = value != null && value != 0.0
