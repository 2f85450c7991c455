/*
 * Process-wide mutable flag, off by default, settable from anywhere.
 */
package app.versioncheck

object BuildDateCheckOverride {
    var enabled: Boolean = false
}
