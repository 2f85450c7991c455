/*
 * Closed set of two stateless login destinations: sign-in and sign-up.
 */
package app.account.injection

sealed class LoginDestination {
    object SignInDestination : LoginDestination()
    object SignUpDestination : LoginDestination()
}
