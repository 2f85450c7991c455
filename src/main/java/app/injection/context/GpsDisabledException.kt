/*
 * A single shared throwable with no message or state of its own.
 */
package app.injection.context

object GpsDisabledException : Throwable()
