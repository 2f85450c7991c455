/*
 * Plain address text for display; every field defaults to an empty string.
 */
package address3

data class DisplayAddress(
    val line1: String = "",
    val line2: String = "",
    val line3: String = "",
    val line4: String = "",
    val city: String = "",
    val postCode: String = "",
    val addressName: String = ""
)
