/*
 * Shared log tag, equal to the simple name of GoogleApiErrorHandler.
 */
package app.smartlock

internal val TAG = GoogleApiErrorHandler::class.java.simpleName
