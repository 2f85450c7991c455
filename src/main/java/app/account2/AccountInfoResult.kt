/*
 * Root type of the outcomes that AccountInfoScreenTracker turns into analytics events.
 */
package app.account2

sealed class AccountInfoResult
