/*
 * Declares the suspending account calls an implementation must provide: email login, legacy
 * registration, account status lookup and email registration check.
 */
package account

import auth.Credentials
import auth.LoginResult

interface AccountApi {

    suspend fun loginWithEmail(
        email: String,
        password: String
    ): ResetPasswordResult

    suspend fun submitRegistration(
        registration: Credentials.RegistrationCredentials.LegacyRegistration
    ): LoginResult

    suspend fun fetchAccountStatus(): SocialProvidersResult

    suspend fun checkEmailRegistered(email: String): EmailCheckResult
}
