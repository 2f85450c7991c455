package app.forgotpassword.injection

/**
 * The forgot-password form's validation rules: the message shown for an email that is not valid.
 */
class ForgotPasswordTracker(private val invalidEmailError: String) {

    fun emailValidationError(): String = invalidEmailError
}
