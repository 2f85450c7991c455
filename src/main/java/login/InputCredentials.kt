/*
 * Pairs an email and a password as one immutable value with structural equality.
 */
package login

data class InputCredentials(val email: String, val password: String)
