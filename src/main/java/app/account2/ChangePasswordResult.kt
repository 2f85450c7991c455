/*
 * Root type of the outcomes that ChangePasswordScreenTracker turns into analytics events.
 */
package app.account2

sealed class ChangePasswordResult
