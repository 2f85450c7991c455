/*
 * Checks a ConsumerAddress and, when it passes, formats it as a multi-line display string wrapped
 * in Success. The postcode pattern comes from Android string resources through the resolver's
 * resource id. That lookup runs whenever validationExpression is read, so each validateAddress
 * call fetches and compiles a fresh Regex. Checks run in a fixed order: zipcode, then line1 and
 * city together, then each alone. The first check that fails decides the error.
 */
package app.checkout

import android.content.res.Resources
import app.checkout.AddressValidationError.MissingBoth
import app.checkout.AddressValidationError.MissingCity
import app.checkout.AddressValidationError.MissingLine1
import app.checkout.AddressValidationError.MissingOrInvalidZipcode
import app.tracking6.PostcodeRegexResolver
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import app.result.Result2
import app.result.Result2.Failure
import app.result.Result2.Success

class AddressValidator(
    private val validationExpressionProvider: PostcodeRegexResolver,
    private val resources: Resources,
) {

    /**
     * This is a getter, not a stored value, so the resource lookup and Regex compile repeat on
     * every access, and a different resource id from the resolver takes effect on the next call.
     */
    private val validationExpression: Regex
        get() = resources
            .getString(validationExpressionProvider.validationExpressionResourceId)
            .toRegex()

    fun validateAddress(consumerAddress: ConsumerAddress):
        Result2<AddressValidationError, String> {

        val zipCode = consumerAddress.zipCode
        // Short-circuit evaluation means `!!` is reached only for a non-blank zipCode; matches
        // requires the whole trimmed value to fit the pattern, e.g. " 12345 " is tested as
        // "12345".
        val isValidZip = zipCode.isNullOrBlank().not() &&
            zipCode!!.trim().matches(regex = validationExpression)

        // Zipcode comes first, so an address that is missing every field reports
        // MissingOrInvalidZipcode rather than MissingBoth.
        return when {
            !isValidZip -> Failure(MissingOrInvalidZipcode(consumerAddress))
            (consumerAddress.line1 == null || consumerAddress.line1.isNullOrBlank()) &&
                consumerAddress.city.isNullOrBlank() -> Failure(MissingBoth(consumerAddress))
            // Reached only when city is non-blank, because the previous branch caught both being
            // blank.
            consumerAddress.line1.isNullOrBlank() -> Failure(MissingLine1(consumerAddress))
            consumerAddress.city.isNullOrBlank() -> Failure(MissingCity(consumerAddress))
            else -> {
                val stringBuilder = StringBuilder()
                val lineSeparator = System.getProperty("line.separator")

                // Null or blank lines are skipped and each kept line is followed by the separator,
                // e.g. line1 "1 High St", line3 "Flat 2", city "Leeds", zip "LS1" gives "1 High
                // St\nFlat 2\nLeeds LS1" where the separator is "\n".
                listOf(
                    consumerAddress.line1,
                    consumerAddress.line2,
                    consumerAddress.line3,
                    consumerAddress.line4,
                ).forEach { line ->
                    if (!line.isNullOrBlank()) {
                        stringBuilder.append(line)
                        stringBuilder.append(lineSeparator)
                    }
                }
                // Uses the untrimmed zipCode, so any spaces around it that passed validation stay
                // in the output.
                val cityPostCodeString =
                    "%s %s".format(consumerAddress.city, consumerAddress.zipCode)
                stringBuilder.append(cityPostCodeString)

                Success(stringBuilder.toString())
            }
        }
    }
}
