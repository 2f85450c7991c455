/*
 * Account-info outcome that is logged as a fail event labelled unknown error.
 */
package app.account2

object AccountUnknownError : AccountInfoResult()
