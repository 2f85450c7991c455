/*
 * Account-info outcome that is logged as the account form success event.
 */
package app.account2

object AccountSuccess : AccountInfoResult()
