/*
 * Carries an API error's four text fields as a throwable.
 */
package address2

data class AddressApiError(
    val error: String,
    val description: String,
    val loqateCause: String,
    val resolution: String
) : Throwable()
