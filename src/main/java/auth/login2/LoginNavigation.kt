/*
 * Login navigation state: stay idle, or open login or registration with an email.
 */
package auth.login2

sealed class LoginNavigation {
    object Idle : LoginNavigation()
    data class NavigateToLogin(val email: String) : LoginNavigation()
    data class NavigateToRegistration(val email: String) : LoginNavigation()
}
