/*
 * Loaded account values that the form fields are compared against.
 */
package account.ui

internal data class AccountInfo(
    val name: String,
    val email: String,
    val phoneNumber: String,
    val wantsNewsletter: Boolean
)
