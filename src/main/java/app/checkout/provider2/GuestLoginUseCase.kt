/*
 * Signs in a guest by creating an account from name, email and phone, then logging in with an
 * OtacLogin built from the returned assertion. A creation failure returns LoginResult.Error with
 * an empty OtacLogin, and no login is attempted.
 */
package app.checkout.provider2

import auth.Credentials.OtacLogin
import auth.LoginResult
import auth.account.AccountRepository
import app.result.Result2

class GuestLoginUseCase(
    private val repository: AccountRepository,
) {
    suspend fun login(name: String, email: String, phone: String): LoginResult {
        return when (val result = repository.createGuestAccount(name, email, phone)) {
            is Result2.Failure -> LoginResult.Error(
                login = OtacLogin(""),
                error = result.error,
                null
            )
            is Result2.Success -> repository.loginWithPassword(
                credentials = OtacLogin(result.value.assertion)
            )
        }
    }
}
