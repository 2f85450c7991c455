/*
 * The signed-in state is read through views derived from LoggedIn.loginMethod. provider maps the
 * method to a State, accountType maps it to an AccountType, and userId is taken from the user
 * details. LoginMethod and State mirror each other, except that Native maps to State.Email. Adding
 * a social provider therefore means extending both enums and both mappings; the exhaustive when
 * expressions make the compiler point this out.
 */
package com.renvalio.authstateprovider

import app.auth.TokenUserDetails

/**
 * The signed-in state published to screens: logged out, or logged in with how and as whom.
 */
sealed class AuthState {

    data class LoggedIn(
        val loginMethod: LoginMethod,
        val user: TokenUserDetails?,
        val consumerStatus: String? = null
    ) : AuthState() {
        /**
         * userDetails, tokenUserDetails and userDetails() all return the same user value.
         */
        val userDetails: TokenUserDetails? get() = user
        val tokenUserDetails: TokenUserDetails? get() = user
        /**
         * Null whenever user is null.
         */
        val userId: String? get() = user?.renvaLioUserId

        fun userDetails(): TokenUserDetails? = user

        /**
         * For example, Social(FACEBOOK) gives State.Social(Provider.FACEBOOK), and Native gives
         * State.Email.
         */
        val provider: State
            get() = when (loginMethod) {
                LoginMethod.Native -> State.Email
                LoginMethod.Guest -> State.Guest
                is LoginMethod.Social -> State.Social(
                    when (loginMethod.provider) {
                        LoginMethod.SocialProvider.GOOGLE -> State.Provider.GOOGLE
                        LoginMethod.SocialProvider.FACEBOOK -> State.Provider.FACEBOOK
                    }
                )
            }

        val accountType: AccountType
            get() = when (loginMethod) {
                LoginMethod.Native -> AccountType.Native
                LoginMethod.Guest -> AccountType.Guest
                is LoginMethod.Social -> AccountType.Social
            }
    }

    object LoggedOut : AuthState()

    sealed class LoginMethod {
        object Native : LoginMethod()
        object Guest : LoginMethod()
        data class Social(val provider: SocialProvider) : LoginMethod()

        enum class SocialProvider { GOOGLE, FACEBOOK }
    }

    sealed class State {
        object Guest : State()
        object Email : State()
        data class Social(val provider: Provider) : State()

        enum class Provider { GOOGLE, FACEBOOK }
    }

    enum class AccountType { Native, Social, Guest }
}
