/*
 * Two singleton outcomes, Confirmed and Declined, form a closed result type.
 */
package app.injection.resetpassword

sealed class PasswordResetOutcome {
    object Confirmed : PasswordResetOutcome()
    object Declined : PasswordResetOutcome()
}
