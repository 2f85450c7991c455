/*
 * Change-password outcome that is logged as a fail event labelled unknown error.
 */
package app.account2

object ChangePasswordUnknownError : ChangePasswordResult()
