/*
 * Root type of the outcomes that ApplyCreditScreenTracker turns into analytics events.
 */
package app.account2

sealed class ApplyCreditResult
