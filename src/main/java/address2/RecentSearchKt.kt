/*
 * Classifies a RecentSearch as located, basically addressed, or empty.
 */
package address2

/**
 * Rejects MAX_VALUE sentinels and (0.0, 0.0), while (0.0, 5.0) still counts.
 */
fun RecentSearch.isLocated(): Boolean {
    return latitude != Double.MAX_VALUE
            && longitude != Double.MAX_VALUE && (latitude != 0.0 || longitude != 0.0)
}

fun RecentSearch.hasBasicAddress(): Boolean {
    return addressLine1.isNotBlank() && city.isNotBlank() && postcode.isNotBlank()
}

/**
 * Blank text with coordinates (0.0, 0.0) is neither empty nor located.
 */
fun RecentSearch.isEmptyAddress(): Boolean {
    return latitude == Double.MAX_VALUE && longitude == Double.MAX_VALUE
            && street.isBlank() && streetNumberOrBuilding.isBlank() && city.isBlank() && adminArea.isBlank() && postcode.isBlank() && addressLine1.isBlank() && addressLine2.isBlank() && addressLine3.isBlank()
}
