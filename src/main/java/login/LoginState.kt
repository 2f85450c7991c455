/*
 * Login goes through three states: idle, a challenge string, or credentials where only
 * challengeAnswer can change.
 */
package login

sealed class LoginState {
    object Idle : LoginState()
    data class Challenge(val challenge: String) : LoginState()
    data class Login(
        val email: String,
        val password: String,
        var challengeAnswer: String? = null,
        val isSmartLock: Boolean
    ) : LoginState()
}
