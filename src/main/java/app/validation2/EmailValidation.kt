package app.validation2

/** True for a non-empty string that is an email address, by [EmailValidator]'s rule. */
fun String.isValidEmail(): Boolean = EmailValidator.isValidEmail(this)
