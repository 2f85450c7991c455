/*
 * Holds either free text or a structured address and renders it as one display line. Instances
 * from fromText and empty are text-only, and their format returns the text as is. The
 * fromFullAddress factories mark the data as a full address, and format then joins flat, street
 * part, city and postcode.
 */
package app.location2

data class LocationInputData private constructor(
    val isFullLocationAddress: Boolean,
    val text: String = "",
    val postcode: String = "",
    val city: String = "",
    val street: String = "",
    val streetNumberOrBuilding: String = "",
    val flatOrFloor: String = "",
    val addressFormatString: String = ""
) {

    companion object {

        fun fromText(text: String) = LocationInputData(false, text)

        fun fromFullAddress(
            postcode: String,
            city: String,
            street: String,
            streetNumberOrBuilding: String,
            addressFormatString: String
        ) = LocationInputData(
            isFullLocationAddress = true,
            postcode = postcode,
            city = city,
            street = street,
            streetNumberOrBuilding = streetNumberOrBuilding,
            addressFormatString = addressFormatString
        )

        fun fromFullAddressWithFlat(
            postcode: String,
            city: String,
            street: String,
            streetNumberOrBuilding: String,
            flatOrFloor: String,
            addressFormatString: String
        ) = LocationInputData(
            isFullLocationAddress = true,
            postcode = postcode,
            city = city,
            street = street,
            streetNumberOrBuilding = streetNumberOrBuilding,
            flatOrFloor = flatOrFloor,
            addressFormatString = addressFormatString
        )

        fun empty() = LocationInputData(false)
    }

    /**
     * An empty receiver yields the part alone, so a missing flat adds no leading comma.
     */
    private fun String.appendPart(part: String) = if (length > 0) "$this, $part" else part

    // Puts the postcode after the address when [separate] is set, otherwise before it
    private fun String.joinParts(other: String, separate: Boolean) = when {
        // When separate is set, the postcode (the receiver) comes first, otherwise it comes last.
        // For example, postcode LS1 and address Leeds give LS1, Leeds or Leeds, LS1. An empty
        // postcode returns the address unchanged.
        length > 0 -> when {
            separate && other.isNotEmpty() -> "$this, $other"
            !separate && other.isNotEmpty() -> "$other, $this"
            else -> this
        }
        else -> other
    }

    fun format(separate: Boolean): String {
        return when (isFullLocationAddress) {
            false -> text
            true -> {
                val addressPart = when {
                    streetNumberOrBuilding.isNotEmpty() -> when {
                        // The format string receives the number first and the street second.
                        street.isNotEmpty() -> String.format(addressFormatString, streetNumberOrBuilding, street)
                        else -> "$streetNumberOrBuilding, "
                    }
                    // With only a street, the trailing comma separates it from the city. For
                    // example, street High St, flat Flat 2 and city Leeds give Flat 2, High St,
                    // Leeds before the postcode is joined.
                    street.isNotEmpty() -> "$street, "
                    else -> ""
                }
                val fullAddress = flatOrFloor.appendPart(addressPart) + city
                postcode.joinParts(fullAddress, separate)
            }
        }
    }
}
