package address3

/**
 * The address form's field hints for the country, built by AddressHintsFactory (a required field's
 * hint ends with an asterisk).
 */
data class AddressHints(
    val line1Hint: String,
    val line2Hint: String,
    val line3Hint: String,
    val line4Hint: String,
    val cityHint: String,
    val postCodeHint: String
)
