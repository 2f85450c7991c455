/*
 * Either Valid, which carries a Boolean and its own toString, or the singleton Invalid.
 */
package app.redemption

sealed class ValidationResult {
    data class Valid(val isValid: Boolean) : ValidationResult() {
        override fun toString(): String = "ValidationResult(isValid=$isValid)"
    }
    object Invalid : ValidationResult()
}
