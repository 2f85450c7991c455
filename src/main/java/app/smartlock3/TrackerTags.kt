/*
 * Defines the top-level log tag, the simple class name "SmartLockTracker".
 */
package app.smartlock3

val TAG: String = SmartLockTracker::class.java.simpleName
