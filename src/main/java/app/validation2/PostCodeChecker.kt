package app.validation2

/**
 * UK postcode checks on typed search text, over [UkFormValidators].
 */
object PostCodeChecker {
    /** Text that can still grow into a postcode: a letter, then letters, digits and spaces, at most 8 long. */
    fun isPostCodeLike(text: String): Boolean = text.trim().matches(Regex("[A-Za-z][A-Za-z0-9 ]{0,7}"))
}

fun String.isValidPostcode(): Boolean = UkFormValidators.isValidPostcode(trim())

fun String.isBfpoPostcode(): Boolean = UkFormValidators.isBfpoPostcode(trim())
