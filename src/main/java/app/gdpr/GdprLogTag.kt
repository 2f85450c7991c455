/*
 * Log tag shared by the gdpr package, taken from GdprResolver's class name.
 */
package app.gdpr

val TAG: String = GdprResolver::class.java.simpleName
