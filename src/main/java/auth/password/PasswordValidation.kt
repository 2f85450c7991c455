/*
 * Pairs a password validator with the provider of its error messages so callers receive both
 * together.
 */
package auth.password

data class PasswordValidation(val validator: PasswordValidator, val messageProvider: PasswordMessages)
