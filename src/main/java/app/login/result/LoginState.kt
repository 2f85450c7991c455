/*
 * A closed set of login outcomes where only LoginChallenge carries data and the rest are
 * singletons.
 */
package app.login.result

sealed class LoginState {

    data class LoginChallenge(val challenge: String) : LoginState()
    object Success : LoginState()
    object Blocked : LoginState()
    object Failed : LoginState()
    object Verified : LoginState()
    object Unverified : LoginState()
}
