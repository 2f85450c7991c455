/*
 * Change-password outcome that is logged as the change password form success event.
 */
package app.account2

object ChangePasswordSuccess : ChangePasswordResult()
