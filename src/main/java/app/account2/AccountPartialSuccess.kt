/*
 * Account-info outcome that is logged as a fail event labelled partial success.
 */
package app.account2

object AccountPartialSuccess : AccountInfoResult()
