/*
 * Copies a global registration's email, names and password, field by field, into the native
 * account-creation request body.
 */
package account.api

import auth.Credentials.RegistrationCredentials

class CreateAccountRequestMapper {

    fun toCreateAccountRequest(
        details: RegistrationCredentials.GlobalRegistration
    ) = CreateAccountRequest(
        email = details.emailAddress,
        firstName = details.firstName,
        lastName = details.lastName,
        password = details.password
    )
}
