/*
 * Checks address inputs with three not-blank tests and a postcode test against a regular
 * expression taken from resources.
 */
package address3

import android.content.res.Resources
import app.tracking6.PostcodeRegexResolver

class PostcodeValidator(
    validationExpressionProvider: PostcodeRegexResolver,
    resources: Resources,
    private val postCodeRegex: () -> Regex = {
        val stringValue = resources.getString(validationExpressionProvider.validationExpressionResourceId)
        stringValue.toRegex()
    }
) {
    fun isNotBlankCity(value: String?): Boolean = !value.isNullOrBlank()
    fun isNotBlankLine(value: String?): Boolean = !value.isNullOrBlank()
    fun isNotBlankName(value: String?): Boolean = !value.isNullOrBlank()

    // Null or blank input fails before the regex is used. The default lambda reads the resource
    // string and compiles it again on every call, and matches requires the whole value to fit the
    // pattern.
    fun isValidPostcode(value: String?): Boolean {
        return (value != null && value.isNotBlank() && postCodeRegex().matches(value))
    }
}
