/*
 * Change-password outcome that is logged as a fail event labelled network error.
 */
package app.account2

object ChangePasswordNetworkError : ChangePasswordResult()
