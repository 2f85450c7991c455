/*
 * Change-password outcome that is logged as a fail event labelled wrong password.
 */
package app.account2

object WrongPasswordError : ChangePasswordResult()
