/*
 * Declares the account storage contract: a stored account snapshot, the user-data keys under which
 * token claims are saved, and the login types recorded per account.
 */
package app.account

import app.auth.TokenUserDetails
import app.result.Result2
import auth.LoginResult

interface AccountStore {
    /**
     * Snapshot of the stored account; in AndroidAccountStore missing tokens become empty strings,
     * refreshTime is epoch milliseconds or 0, and loginType is the raw stored string or null.
     */
    data class AccountInfo(
            val accountName: String,
            val authToken: String,
            val refreshToken: String,
            val refreshTime: Long,
            val loginType: String?
    )

    companion object {
        const val AUTH_REFRESH_TIME_PROPERTY_KEY: String = "authRefreshTime"
        const val GIVEN_NAME_PROPERTY_KEY = "givenName"
        const val FIRST_NAME_PROPERTY_KEY = "firstName"
        const val SURNAME_PROPERTY_KEY = "surname"
        const val PHONE_NUMBER_PROPERTY_KEY = "phoneNumber"
        const val DATE_OF_BIRTH_PROPERTY_KEY = "dateOfBirth"
        const val EMAIL_PROPERTY_KEY = "email"
        const val USER_ID_PROPERTY_KEY = "userId"
        const val GLOBAL_ID_PROPERTY_KEY = "globalId"
        const val TEMPORARY_USER_PROPERTY_KEY = "tempUser"
        const val NEW_REGISTRATION_PROPERTY_KEY = "newRegistration"
    }

    fun getAuthToken(): String?
    fun getUser(): TokenUserDetails?
    fun updateAccount(response: LoginResult.Success)
    fun clearRefreshTime()
    suspend fun logout(): Result2<Throwable, Unit>
    fun addAccount(connectSuccess: LoginResult.Success)
    fun getLoginType(accountInfo: AccountInfo): LoginType
    fun getAccount(): AccountInfo?

    enum class LoginType(val rawType: String) {
        NATIVE(rawType = "native"),
        SOCIAL(rawType = "social"),
        GUEST(rawType = "guest")
    }
}
