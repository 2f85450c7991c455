/*
 * Accepts a code only if it is exactly twelve ASCII letters or digits.
 */
package giftcards.redemption

import java.util.regex.Pattern

class ValidateRedemptionCodeUseCase {

    fun isValid(text: String): Boolean {
        return text.length == 12 && Pattern.matches("[a-zA-Z0-9]*", text)
    }
}
