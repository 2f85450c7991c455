/*
 * Top-level log tag holding the simple class name of AuthenticatedDispatcher.
 */
package app.checkout.di4

val TAG: String = AuthenticatedDispatcher::class.java.simpleName
