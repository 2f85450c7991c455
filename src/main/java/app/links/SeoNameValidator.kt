package app.links

object SeoNameValidator {

/**
 * A [seoName] that parses as a whole number is not accepted as a seo name.
 */
private fun hasInvalidCharacters(seoName: String): Boolean {
    // Only numbers within Int range are rejected; "9999999999" fails toIntOrNull, so it is
    // accepted as a seo name.
    return seoName.toIntOrNull() != null
}

fun isValidSeoName(seoName: String): Boolean {
    return when {
        seoName.isBlank() -> false //seo name can't be blank
        seoName == "undefined" -> false
        hasInvalidCharacters(seoName) -> false
        else -> true
    }
}
}
