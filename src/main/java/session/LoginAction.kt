/*
 * The four login UI actions, declared as singleton objects so that each compares by identity.
 */
package session

sealed class LoginAction {

    object Retry : LoginAction()

    object Dismiss : LoginAction()

    object SignUp : LoginAction()

    object Start : LoginAction()
}
